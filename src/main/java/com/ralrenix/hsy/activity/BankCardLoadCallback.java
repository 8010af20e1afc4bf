/*
 * Fills the recharge screen from the reply's data array of bank cards. The whole array is kept on
 * RechargeActivity for later choosing, and the first card becomes the selection. With no cards,
 * the screen is replaced by the bank list screen so that a card can be added.
 */
package com.ralrenix.hsy.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 充值页加载银行卡：默认选第一张，没有银行卡时去添加
 */
class BankCardLoadCallback implements Callback.CommonCallback<String> {
    final RechargeActivity activity;

    BankCardLoadCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            activity.bankCards = new JSONObject(result).getJSONArray("data");
            if (activity.bankCards.length() > 0) {
                JSONObject card = activity.bankCards.getJSONObject(0);
                activity.bankId = card.getString("id");
                activity.bankNameView.setText(card.getString("bankName"));
                int i = card.getString("cardno").length();
                // Only the last four characters of the card number are shown, so 6222021234567890
                // gives (7890). A number under four characters throws here and is swallowed by the
                // catch, leaving the bank name set but not the number.
                activity.cardNoView.setText("(" + card.getString("cardno").substring(i - 4, i) + ")");
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), MyBankListActivity.class);
                activity.startActivity(intent);
                activity.finish();
                // The toast uses the application context, so it can still show after this activity
                // has finished.
                Toast.makeText(x.app(), "请添加银行卡然后进行充值", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
