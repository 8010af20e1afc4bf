/*
 * Click handler that only dismisses the OfferDetailsDialog it was built with; that dialog attaches
 * it to its close icon.
 */
package com.ralrenix.hsy.activity.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final OfferDetailsDialog dialog;

    DismissClickListener(OfferDetailsDialog offerDetailsDialog) {
        dialog = offerDetailsDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
