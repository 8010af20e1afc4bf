/*
 * Click listener that hides the given PwdInputMethodView by setting it GONE, so the view also
 * stops taking layout space.
 */
package com.ralrenix.hsy.payui;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {

    final PwdInputMethodView inputView;

    HideOnClickListener(PwdInputMethodView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        inputView.setVisibility(View.GONE);
    }

}
