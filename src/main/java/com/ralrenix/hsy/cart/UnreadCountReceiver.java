package com.ralrenix.hsy.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * 接收未读消息数
 */
class UnreadCountReceiver extends BroadcastReceiver {

    /**
     * Updates the unread badge view held by the owning IndexFragment.
     */
    final IndexFragment owner;

    UnreadCountReceiver(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as 0 and hides the badge.
        int noReadCount = intent.getIntExtra("noReadCount", 0);
        Log.d("=====noReadCount====", "onReceive: " + noReadCount);
        if (noReadCount <= 0) {
            owner.unreadMsgNumber.setVisibility(View.GONE);
        } else {
            owner.unreadMsgNumber.setVisibility(View.VISIBLE);
            // Counts above 99 show "99+".
            if (noReadCount > 99) {
                owner.unreadMsgNumber.setText("99+");
            } else {
                owner.unreadMsgNumber.setText(noReadCount + "");
            }
        }
    }
}
