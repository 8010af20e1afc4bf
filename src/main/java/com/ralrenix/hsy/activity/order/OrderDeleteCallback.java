package com.ralrenix.hsy.activity.order;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

/**
 * Handles the delete-order reply. A reply with no data is ignored.
 */
class OrderDeleteCallback implements Callback.CommonCallback<String> {
    final MallOrderDetailsActivity activity;

    OrderDeleteCallback(MallOrderDetailsActivity mallOrderDetailsActivity) {
        this.activity = mallOrderDetailsActivity;
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onError(Throwable th, boolean z) {
    }

    public void onFinished() {
    }

    public void onSuccess(String str) {
        com.alibaba.fastjson.JSONObject object = JSON.parseObject(str).getJSONObject("data");
        if (object == null) {
            return;
        }
        // A missing status is treated as a failed delete.
        if (object.getIntValue("status") == 1) {
            this.activity.finish();
        }
        Toast.makeText(activity.getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
    }
}
