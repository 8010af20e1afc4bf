/*
 * Click listener that opens the express tracking screen for the order currently held by the
 * details activity.
 */
package com.ralrenix.hsy.activity.order;

import android.content.Intent;
import android.view.View;

import com.ralrenix.hsy.activity.mall.OrderExpressActivity;

class ViewExpressListener implements View.OnClickListener {
    final MallOrderDetailsActivity activity;

    ViewExpressListener(MallOrderDetailsActivity mallOrderDetailsActivity) {
        this.activity = mallOrderDetailsActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), OrderExpressActivity.class);
        // orderId is read at click time, so a later change on the activity is picked up.
        intent.putExtra("orderId", this.activity.orderId);
        this.activity.startActivity(intent);
    }
}
