/*
 * Handles the submit response: data.status 1 closes OfferActivity, and data.message is shown as a
 * long toast whatever the status.
 */
package com.ralrenix.hsy.activity.logistics;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

class SubmitOfferCallback implements Callback.CommonCallback<String> {
    final OfferActivity activity;

    SubmitOfferCallback(OfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = JSON.parseObject(result);
            // For {"data":{"status":1,...}} the screen finishes; status 0 keeps it open and shows
            // the message; a missing status throws on unboxing and is caught, so no toast appears.
            if (json.getJSONObject("data").getInteger("status") == 1) {
                activity.finish();
            }
            Toast.makeText(activity, json.getJSONObject("data").getString("message"), Toast.LENGTH_LONG).show();
            Log.d("---提交---", "onSuccess: " + json);
        } catch (Exception ex) {
            ex.printStackTrace();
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
