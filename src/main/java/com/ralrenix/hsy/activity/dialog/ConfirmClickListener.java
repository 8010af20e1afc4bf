/*
 * Handles the update dialog's confirm tap. When disableOnConfirm is set, it disables the confirm
 * button and keeps the dialog open; otherwise it dismisses the dialog. Either way it then forwards
 * the click to the confirm listener, if one exists.
 */
package com.ralrenix.hsy.activity.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final com.ralrenix.hsy.activity.dialog.UpdateDialog.UpdateBuilder builder;

    ConfirmClickListener(com.ralrenix.hsy.activity.dialog.UpdateDialog.UpdateBuilder v1) {
        this.builder = v1;
    }

    @Override
    public void onClick(View v) {
        if(this.builder.disableOnConfirm) {
            this.builder.confirmButton.setEnabled(false);
        } else {
            this.builder.dialog.dismiss();
        }
        if(this.builder.confirmListener != null) {
            this.builder.confirmListener.onClick(v);
        }

    }
}
