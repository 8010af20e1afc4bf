/*
 * Handles the reply to an offer submission. On status 1 it closes the offer popup and both the
 * details and offer screens, and in every parsed case it shows the server's message.
 */
package com.ralrenix.hsy.activity.order;

import android.widget.Toast;

import com.ralrenix.hsy.activity.server.OfferActivity;
import com.ralrenix.hsy.manager.ActivityStackManager;

import org.json.JSONObject;
import org.xutils.common.Callback;

class OfferSubmitCallback implements Callback.CommonCallback<String> {
    final MallOrderDetailsActivity activity;

    OfferSubmitCallback(MallOrderDetailsActivity mallOrderDetailsActivity) {
        this.activity = mallOrderDetailsActivity;
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onError(Throwable ex, boolean isOnCallback) {
    }

    public void onFinished() {
    }

    public void onSuccess(String result) {
        // A malformed reply or a missing field goes to the catch, so nothing closes and no message
        // is shown.
        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            if (data.getInt("status") == 1) {
                this.activity.offerAdapter.dismiss();
                // Both screens are closed through the shared activity stack, which also removes
                // the offer screen behind this one.
                ActivityStackManager.getInstance().finishActivity(MallOrderDetailsActivity.class);
                ActivityStackManager.getInstance().finishActivity(OfferActivity.class);
            }
            Toast.makeText(this.activity, data.getString("message"), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
