/*
 * Handles the confirm-receipt reply. On status 1 the details screen closes, and the server's
 * message is shown either way.
 */
package com.ralrenix.hsy.activity.order;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

class OrderReceiptCallback implements Callback.CommonCallback<String> {
    final MallOrderDetailsActivity activity;

    OrderReceiptCallback(MallOrderDetailsActivity mallOrderDetailsActivity) {
        this.activity = mallOrderDetailsActivity;
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onError(Throwable ex, boolean isOnCallback) {
    }

    public void onFinished() {
    }

    public void onSuccess(String result) {
        // There is no try block here, so a parse failure propagates out of onSuccess.
        com.alibaba.fastjson.JSONObject object = JSON.parseObject(result).getJSONObject("data");
        if (object.getInteger("status") == 1) {
            this.activity.finish();
        }
        // Uses the application context because the activity may have just been finished.
        Toast.makeText(activity.getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
    }
}
