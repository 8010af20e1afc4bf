/*
 * Handles a reply for SendGoodsActivity. It shows data.message as a long toast and closes the
 * activity when data.status is 1. Errors and cancellations are ignored.
 */
package com.ralrenix.hsy.activity.order;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.x;

class SendGoodsFinishCallback implements Callback.CommonCallback<String>{

    final SendGoodsActivity activity;

    SendGoodsFinishCallback(final SendGoodsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);

            JSONObject data = jsonObject.getJSONObject("data");
            // The toast comes before the status check, so it still appears when a missing status
            // makes the comparison throw into the catch.
            Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
            if (data.getInteger("status")==1) {
                activity.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
