package com.ralrenix.hsy.cart;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.activity.mall.PurchaseCreateOrderActivity;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Opens the order screen only after the server accepts the settlement, passing along the goods
 * chosen at request time.
 */
class SettlementCallback implements Callback.CommonCallback<String> {

    /**
     * A raw ArrayList passed to putExtra must hold Serializable elements, or the intent cannot be
     * sent.
     */
    final ArrayList settlementGoods;
    final ShoppingCartFragment cartFragment;

    SettlementCallback(ShoppingCartFragment cartFragment, ArrayList settlementGoods) {
        this.cartFragment = cartFragment;
        this.settlementGoods = settlementGoods;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject object = JSON.parseObject(s);
            JSONObject data = object.getJSONObject("data");
            Log.d("====结果====", "onSuccess: " + data);
            Log.d("====isChina====", "settlement: " + cartFragment.payable);
            if (data.getInteger("status") == 1) {
                Intent intent = new Intent(cartFragment.context, PurchaseCreateOrderActivity.class);
                // NEW_TASK is set because cartFragment.context may not be an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("settlementGoods", settlementGoods);
                // payable is read when the response arrives, not when the request was made.
                intent.putExtra("isChina", cartFragment.payable);
                cartFragment.context.startActivity(intent);
            } else {
                Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        Log.d("=====购物车结算======", "=================onError:================== " + throwable);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        Log.d("=====购物车结算======", "=================onCancelled:================== " + e);
    }

    @Override
    public void onFinished() {
    }
}
