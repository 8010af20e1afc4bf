/*
 * Handles a tap on a bank in the card picker shown by WithdrawActivity: closes the bottom dialog,
 * shows the bank name with the card number's last four characters, and stores the card's id as the
 * selected bank.
 */
package com.ralrenix.hsy.activity;

import android.view.View;

import com.ralrenix.hsy.adapter.SelectBankAdapter;
import com.ralrenix.hsy.utils.BottomDialog;

import org.json.JSONException;
import org.json.JSONObject;

class BankCardSelectListener2 implements SelectBankAdapter.OnBankItemClickListener {
    final WithdrawActivity activity;
    final BottomDialog dialog;

    BankCardSelectListener2(WithdrawActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, JSONObject beans, int position) {
        try {
            dialog.cancel();
            int i = beans.getString("cardno").length();
            // The dialog is already cancelled even if parsing fails here; e.g. a "cardno" of
            // length 16 ending in "5678" gives substring(12, 16), which is "5678".
            activity.bankNameView.setText(beans.getString("bankName")+"("+beans.getString("cardno").substring(i-4,i)+")");
            activity.bankId =beans.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
