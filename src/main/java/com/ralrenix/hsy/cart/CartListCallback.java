package com.ralrenix.hsy.cart;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

/**
 * Splits the cart response into valid goods (noDelGoods) and invalid goods (delGoods), and toggles
 * the empty view, the list and the invalid section.
 */
class CartListCallback implements Callback.CommonCallback<String> {

    final ShoppingCartFragment cartFragment;

    CartListCallback(ShoppingCartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject object = JSON.parseObject(s);
            JSONObject data = object.getJSONObject("data");
            Log.d("===采购单===", "onSuccess: " + data);
            JSONArray noDelGoods = new JSONArray();
            JSONArray delGoods = new JSONArray();
            // A missing or empty data object counts as an empty cart; parseCarts still gets the
            // empty array.
            if (data != null && data.size() > 0) {
                noDelGoods = data.getJSONArray("noDelGoods");
                delGoods = data.getJSONArray("delGoods");
                // If data has no noDelGoods key, getJSONArray returns null; an empty array is used
                // instead so the remaining updates still run.
                if (noDelGoods == null) {
                    noDelGoods = new JSONArray();
                }
                if (noDelGoods.size() > 0) {
                    cartFragment.noDataLayout.setVisibility(View.GONE);
                    cartFragment.cartList.setVisibility(View.VISIBLE);
                } else {
                    cartFragment.noDataLayout.setVisibility(View.VISIBLE);
                    cartFragment.cartList.setVisibility(View.GONE);
                }
            } else {
                cartFragment.noDataLayout.setVisibility(View.VISIBLE);
                cartFragment.cartList.setVisibility(View.GONE);
            }
            // The valid goods are always passed on, even when empty, so the list is reset.
            cartFragment.parseCarts(noDelGoods);
            if (delGoods != null && delGoods.size() > 0) {
                cartFragment.showInvalidGoods(delGoods);
                cartFragment.invalidLayout.setVisibility(View.VISIBLE);
            } else {
                cartFragment.invalidLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any parse failure leaves the views as they were before the call.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        Log.d("=====购物车数据======", "=================onError:================== " + throwable);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        Log.d("=====购物车数据======", "=================onCancelled:================== " + e);
    }

    @Override
    public void onFinished() {
    }
}
