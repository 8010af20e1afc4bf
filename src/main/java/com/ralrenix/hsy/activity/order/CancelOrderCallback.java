/*
 * Handles the server's reply to the cancel-order request sent by CancelOrderClickListener2. It
 * reads the nested data object, closes the order detail screen when data.status is 1, and shows
 * the server's message as a long toast in every parsed case. Error, cancel and finish events do
 * nothing.
 */
package com.ralrenix.hsy.activity.order;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

class CancelOrderCallback implements Callback.CommonCallback<String> {

    final CancelOrderClickListener2 listener;

    CancelOrderCallback(CancelOrderClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        JSONObject data = jsonObject.getJSONObject("data");
        //状态为1 表示成功
        if (data.getInteger("status") == 1){
            // The listener is reached only to get at its OrderDetailActivity, which is the screen
            // this callback closes.
            listener.activity.finish();
        }
        // The toast uses the application context, not the activity, which may already be finishing
        // at this point.
        Toast.makeText(listener.activity.getApplicationContext(),data.getString("message"),Toast.LENGTH_LONG).show();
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
