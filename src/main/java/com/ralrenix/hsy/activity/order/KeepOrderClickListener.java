/*
 * Negative button of the cancel-order dialog; it only dismisses the dialog, so the order stays as
 * it is and no request is made.
 */
package com.ralrenix.hsy.activity.order;

import android.content.DialogInterface;

class KeepOrderClickListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener listener;

    KeepOrderClickListener(CancelOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
