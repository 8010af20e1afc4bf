/*
 * Keeps the title in step with the selected tab: only the id withdraw gives 提现, and any other id,
 * null included, gives 充值.
 */
package com.ralrenix.hsy.activity;

import android.widget.TabHost;

/**
 * 充值、提现切换时标题跟着变
 */
class RechangTabChangeListener implements TabHost.OnTabChangeListener {
    final RechangWithdrawActivity activity;

    RechangTabChangeListener(RechangWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.setTitle("withdraw".equals(tabId) ? "提现" : "充值");
    }
}
