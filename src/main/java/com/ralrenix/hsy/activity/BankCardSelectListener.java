/*
 * Applies a card tapped in the recharge screen's bottom sheet: it closes the sheet, shows the
 * card's bank name and last four digits, and stores its id as bankId.
 */
package com.ralrenix.hsy.activity;

import android.view.View;

import com.ralrenix.hsy.adapter.SelectBankAdapter;
import com.ralrenix.hsy.utils.BottomDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值页选中一张银行卡
 */
class BankCardSelectListener implements SelectBankAdapter.OnBankItemClickListener {
    final RechargeActivity activity;
    final BottomDialog dialog;

    BankCardSelectListener(RechargeActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, JSONObject beans, int position) {
        try {
            // The sheet is cancelled first, so it closes even when a key is missing. cardno is
            // read before any view changes, so a missing cardno leaves the earlier selection
            // intact.
            dialog.cancel();
            int i = beans.getString("cardno").length();
            activity.bankNameView.setText(beans.getString("bankName"));
            activity.cardNoView.setText("(" + beans.getString("cardno").substring(i - 4, i) + ")");
            activity.bankId = beans.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
