package com.ralrenix.hsy.activity.order;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the pay dialog for the order of the given callback, using the amount read from the order
 * JSON at click time.
 */
class PayAmountClickListener implements View.OnClickListener {
    final OrderDetailsCallback callback;
    final JSONObject json;

    PayAmountClickListener(OrderDetailsCallback callback, JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        try {
            // A missing "payableAmount" key throws JSONException, so no dialog opens and the trace
            // is only printed.
            callback.activity.showPayDialog(callback.orderId ,json.getString("payableAmount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
