/*
 * Dialog button handler that only dismisses its dialog, so choosing it leaves the order untouched
 * and sends no delete request.
 */
package com.ralrenix.hsy.activity.order;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {

    final DeleteOrderClickListener listener;

    CancelDeleteClickListener(DeleteOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
