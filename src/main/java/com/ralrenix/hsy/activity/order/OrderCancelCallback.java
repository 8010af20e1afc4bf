/*
 * Handles the cancel-order reply. On status 1 it reloads the order, clears the existing list and
 * details screens from the activity stack and opens a fresh mall order list. Otherwise it closes
 * the payment dialog, and both paths show the server's message.
 */
package com.ralrenix.hsy.activity.order;

import android.content.Intent;
import android.widget.Toast;

import com.ralrenix.hsy.manager.ActivityStackManager;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class OrderCancelCallback implements Callback.CommonCallback<String> {
    final MallOrderDetailsActivity activity;

    OrderCancelCallback(MallOrderDetailsActivity mallOrderDetailsActivity) {
        this.activity = mallOrderDetailsActivity;
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onError(Throwable ex, boolean isOnCallback) {
    }

    public void onFinished() {
    }

    public void onSuccess(String result) {
        JSONObject data;
        try {
            data = new JSONObject(result).getJSONObject("data");
            if (data.getInt("status") == 1) {
                this.activity.fetchOrderDetail(this.activity.orderId);
                ActivityStackManager.getInstance().finishActivity(OrderTableListActivity.class);
                ActivityStackManager.getInstance().finishActivity(MallOrderDetailsActivity.class);
                // isMall is sent as the String "true", not as a boolean extra.
                Intent intent = new Intent(this.activity, OrderTableListActivity.class);
                intent.putExtra("isMall", "true");
                this.activity.startActivity(intent);
                // The toast uses the application context, so it can still show after this activity
                // has been finished.
                Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
            }else{
                this.activity.payDialog.dismissDialog();
                Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A malformed reply is only printed, and neither branch runs.
            e.printStackTrace();
        }
    }
}
