/*
 * Confirm handler for CauseDialog. It reads the dialog's reasonSelected flag: when it is false, a
 * long toast asks the user to tick a refund reason and the dialog stays open; when it is true, the
 * dialog is dismissed.
 */
package com.ralrenix.hsy.activity.dialog;

import android.view.View;
import android.widget.Toast;

class RefundReasonClickListener implements View.OnClickListener {
    final CauseDialog dialog;

    RefundReasonClickListener(CauseDialog causeDialog) {
        dialog = causeDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.reasonSelected == false) {
            Toast.makeText(view.getContext(), "请勾选退款原因", Toast.LENGTH_LONG).show();
        } else {
            dialog.dismiss();
        }
    }
}
