/*
 * Handles the delete-order reply. On status 1 the details screen closes, and the server's message
 * is shown whether or not the delete succeeded.
 */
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

    public void onError(Throwable ex, boolean isOnCallback) {
    }

    public void onFinished() {
    }

    public void onSuccess(String result) {
        // fastjson returns null for a missing data key, and the check below turns that into a
        // silent return.
        com.alibaba.fastjson.JSONObject object = JSON.parseObject(result).getJSONObject("data");
        if (object == null) {
            return;
        }
        // A missing status is treated as a failed delete.
        if (object.getIntValue("status") == 1) {
            this.activity.finish();
        }
        // The application context keeps the toast valid even when finish() has just been called
        // above.
        Toast.makeText(activity.getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
    }
}
