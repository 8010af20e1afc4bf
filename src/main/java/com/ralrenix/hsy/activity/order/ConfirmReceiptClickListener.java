/*
 * Opens the activity's password dialog for confirming receipt of the callback's order id; the
 * request is sent only after the password is entered.
 */
package com.ralrenix.hsy.activity.order;

import android.view.View;

class ConfirmReceiptClickListener implements View.OnClickListener {
    final OrderDetailsCallback callback;

    ConfirmReceiptClickListener(OrderDetailsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.showReceiptDialog(callback.orderId);
    }
}
