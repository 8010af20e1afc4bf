/*
 * Positive button of the cancel-order dialog: dismisses it first, then follows the
 * CancelOrderClickListener to its OrderDetailsCallback and asks that callback's activity to cancel
 * the order id it holds.
 */
package com.ralrenix.hsy.activity.order;

import android.content.DialogInterface;

class ConfirmCancelClickListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener listener;

    ConfirmCancelClickListener(CancelOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OrderDetailsCallback callback = listener.callback;
        callback.activity.cancelOrder(callback.orderId);
    }
}
