/*
 * On a click, builds and shows a dialog asking whether to cancel the order. The negative button
 * ("not now", KeepOrderClickListener) only closes it. The positive button
 * (ConfirmCancelClickListener) reaches back through this listener's callback to the activity and
 * the order id.
 */
package com.ralrenix.hsy.activity.order;

import android.app.AlertDialog;
import android.view.View;

import com.ralrenix.hsy.R;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderDetailsCallback callback;

    CancelOrderClickListener(OrderDetailsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) { new AlertDialog.Builder(v.getContext())
                .setIcon(R.mipmap.cancel)
                .setTitle("取消订单")
                .setMessage("您确定要取消订单？")
                .setNegativeButton("暂不取消", new KeepOrderClickListener(this))
                .setPositiveButton("确定取消", new ConfirmCancelClickListener(this))
                .create()
                .show();
    }
}
