/*
 * Forwards a tap on the menu's confirm text to OfferActivity.submitOffer, holding the activity it
 * was created with.
 */
package com.ralrenix.hsy.activity.logistics;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final OfferActivity activity;

    SubmitClickListener(OfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitOffer();
    }

}
