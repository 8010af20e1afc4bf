package com.ralrenix.hsy.cart;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * After a successful delete, reloads the whole cart instead of editing the list in place.
 */
class CartDeleteCallback implements Callback.CommonCallback<String> {

    final ShoppingCartFragment cartFragment;

    CartDeleteCallback(ShoppingCartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject object = JSON.parseObject(s);
            JSONObject data = object.getJSONObject("data");
            // A missing status key gives a null Integer, and unboxing it throws; the catch then
            // swallows the error with no toast.
            if (data.getInteger("status") == 1) {
                cartFragment.loadCart();
            } else {
                // The application context is used so the toast does not depend on the fragment
                // still being attached.
                Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        Log.d("=====购物车删除======", "=================onError:================== " + throwable);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        Log.d("=====购物车删除======", "=================onCancelled:================== " + e);
    }

    @Override
    public void onFinished() {
    }
}
