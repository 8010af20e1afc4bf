/*
 * Trims the recharge amount field to at most two digits after the first dot by deleting the extra
 * characters after each edit.
 */
package com.ralrenix.hsy.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 充值金额最多保留两位小数
 */
class RechargeAmountWatcher implements TextWatcher {
    final RechargeActivity activity;

    RechargeAmountWatcher(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int dot = s.toString().indexOf(".");
        if (dot >= 0 && s.length() - dot - 1 > 2) {
            // For 12.345, dot is 2 and three digits follow, so delete(5, 6) leaves 12.34. The
            // deletion fires this watcher again, and that second pass finds nothing to trim.
            s.delete(dot + 3, s.length());
        }
    }
}
