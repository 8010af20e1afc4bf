/*
 * Handles the update dialog's cancel tap. It dismisses the dialog first and then forwards the
 * click to the builder's cancel listener, skipping that step when none was set.
 */
package com.ralrenix.hsy.activity.dialog;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final com.ralrenix.hsy.activity.dialog.UpdateDialog.UpdateBuilder builder;

    DismissClickListener2(com.ralrenix.hsy.activity.dialog.UpdateDialog.UpdateBuilder v1) {
        this.builder = v1;
    }

    @Override
    public void onClick(View v) {
        this.builder.dialog.dismiss();
        if(this.builder.cancelListener != null) {
            this.builder.cancelListener.onClick(v);
        }

    }
}
