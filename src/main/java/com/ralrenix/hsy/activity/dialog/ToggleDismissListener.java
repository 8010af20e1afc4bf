/*
 * Handles a tips dialog's confirm tap. When disableOnConfirm is set, it disables the confirm
 * button and leaves the dialog showing; otherwise it dismisses the dialog. Either way, the
 * builder's confirm listener then runs if present.
 */
package com.ralrenix.hsy.activity.dialog;

import android.view.View;

class ToggleDismissListener implements View.OnClickListener {
    final com.ralrenix.hsy.activity.dialog.CommonTipsDialog.Builder builder;

    ToggleDismissListener(com.ralrenix.hsy.activity.dialog.CommonTipsDialog.Builder v1) {
        this.builder = v1;
    }

    @Override
    public void onClick(View v) {
        if(this.builder.disableOnConfirm) {
            this.builder.confirmButton.setEnabled(false);
        } else {
            this.builder.dialog.dismiss();
        }
        if(this.builder.onConfirmListener != null) {
            this.builder.onConfirmListener.onClick(v);
        }

    }
}
