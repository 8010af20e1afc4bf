/*
 * Asks the user to confirm before an order is deleted. A click builds an alert dialog whose cancel
 * and confirm buttons each get a listener built around this instance, so both can reach the owner
 * callback passed in at construction.
 */
package com.ralrenix.hsy.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ralrenix.hsy.R;

class DeleteOrderClickListener implements View.OnClickListener {
    final OrderDetailsCallback owner;
    
    DeleteOrderClickListener(OrderDetailsCallback owner) {
        this.owner = owner;
    }
    
    public void onClick(View v) {
        Context context = v.getContext();
        // Built from the tapped view's context, so the listener needs no activity reference of its
        // own.
        AlertDialog alertDialog =
                new AlertDialog.Builder(context)
                        .setIcon(R.mipmap.cancel)
                        .setTitle("删除订单")
                        .setMessage("删除的订单不可恢复，您确定要删除？")
                        .setNegativeButton("暂不删除", new CancelDeleteClickListener(this))
                        .setPositiveButton("确定删除", new ConfirmDeleteClickListener(this))
                        .create();
        alertDialog.show();
    }
}
