/*
 * Click listener that opens the logistics screen, OrderExpressActivity, for the details activity's
 * order.
 */
package com.ralrenix.hsy.activity.order;

import android.content.Intent;
import android.view.View;

import com.ralrenix.hsy.activity.mall.OrderExpressActivity;

class ViewLogisticsListener implements View.OnClickListener {
    final MallOrderDetailsActivity activity;

    ViewLogisticsListener(MallOrderDetailsActivity mallOrderDetailsActivity) {
        this.activity = mallOrderDetailsActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), OrderExpressActivity.class);
        // The id comes from the activity when the click happens, not when the listener is built.
        intent.putExtra("orderId", this.activity.orderId);
        this.activity.startActivity(intent);
    }
}
