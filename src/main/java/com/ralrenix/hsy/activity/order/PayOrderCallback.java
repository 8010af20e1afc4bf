/*
 * Handles the payment reply, and the payment dialog is closed on both success and error. Status 1
 * shows the server's message, opens the mall order list and clears the list, mall index,
 * create-order and details screens from the activity stack. Any other status only shows the
 * message.
 */
package com.ralrenix.hsy.activity.order;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ralrenix.hsy.activity.mall.PurchaseCreateOrderActivity;
import com.ralrenix.hsy.activity.mall.MallIndexActivity;
import com.ralrenix.hsy.manager.ActivityStackManager;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class PayOrderCallback implements Callback.CommonCallback<String> {
    final MallOrderDetailsActivity activity;

    PayOrderCallback(MallOrderDetailsActivity mallOrderDetailsActivity) {
        this.activity = mallOrderDetailsActivity;
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    /**
     * A network or server error closes the dialog, logs the cause and shows a fixed payment-failed
     * toast, since there is no reply message to show.
     */
    public void onError(Throwable ex, boolean isOnCallback) {
        this.activity.payDialog.dismissDialog();
        Log.e("支付----", "onError", ex);
        Toast.makeText(x.app(), "支付失败", Toast.LENGTH_LONG).show();
    }

    public void onFinished() {
    }

    public void onSuccess(String result) {
        // The dialog is closed before parsing, so it does not stay open even if the reply turns
        // out to be malformed.
        this.activity.payDialog.dismissDialog();
        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            Log.d("支付----", "onSuccess: "+data);
            if (data.getInt("status") == 1) {
                Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this.activity.getApplicationContext(), OrderTableListActivity.class);
                intent.putExtra("isMall", "true");
                this.activity.startActivity(intent);
                // The new list screen is started before the older screens are cleared from the
                // stack.
                ActivityStackManager.getInstance().finishActivity(OrderTableListActivity.class);
                ActivityStackManager.getInstance().finishActivity(MallIndexActivity.class);
                ActivityStackManager.getInstance().finishActivity(PurchaseCreateOrderActivity.class);
                ActivityStackManager.getInstance().finishActivity(MallOrderDetailsActivity.class);
            }else{
                this.activity.payDialog.dismissDialog();
                Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
