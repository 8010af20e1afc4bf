/*
 * Confirm-button handler for the prompt built by ReceiveGoodsCallback. A click calls
 * showMerchantInfo on that callback's order detail activity.
 */
package com.ralrenix.hsy.activity.order;

import android.view.View;

class ReviewClickListener implements View.OnClickListener {

    final ReceiveGoodsCallback callback;

    ReviewClickListener(ReceiveGoodsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.showMerchantInfo();
    }
}
