/*
 * Loads the user's bank cards for WithdrawActivity from the "data" array. The first card becomes
 * the default selection: its bank name and last four card characters are shown, and its id is
 * stored as bankId. With no cards, the user is sent to MyBankListActivity and the withdraw screen
 * closes with a toast.
 */
package com.ralrenix.hsy.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class WithdrawBankCardCallback implements Callback.CommonCallback<String> {
    final WithdrawActivity activity;

    WithdrawBankCardCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject dateJson = new JSONObject(result);
            activity.bankCards =dateJson.getJSONArray("data");
            if(activity.bankCards.length()>0){
                activity.bankId =activity.bankCards.getJSONObject(0).getString("id");
                // With a 16-character "cardno" ending in "5678", i is 16 and substring(12, 16)
                // gives "5678"; any exception is swallowed, leaving the label unset.
                int i = activity.bankCards.getJSONObject(0).getString("cardno").length();
                activity.bankNameView.setText(activity.bankCards.getJSONObject(0).getString("bankName")+"("+activity.bankCards.getJSONObject(0).getString("cardno").substring(i-4,i)+")");
            }else{
                Intent intent = new Intent(activity.getApplicationContext(), MyBankListActivity.class);
                activity.startActivity(intent);
                activity.finish();
                Toast.makeText(x.app(), "请添加银行卡然后进行提现", Toast.LENGTH_LONG).show();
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
