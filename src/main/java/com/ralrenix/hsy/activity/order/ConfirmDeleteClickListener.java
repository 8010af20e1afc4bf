/*
 * Positive button of the delete-order dialog: dismisses it, then takes the OrderDetailsCallback
 * stored as owner on the DeleteOrderClickListener and asks its activity to delete that order id.
 */
package com.ralrenix.hsy.activity.order;

import android.content.DialogInterface;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteOrderClickListener listener;

    ConfirmDeleteClickListener(DeleteOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OrderDetailsCallback owner = listener.owner;
        owner.activity.deleteOrder(owner.orderId);
    }
}
