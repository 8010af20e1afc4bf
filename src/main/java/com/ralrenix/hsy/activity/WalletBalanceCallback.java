/*
 * Fills MyWalletActivity's balance text from the "data" object of the reply and saves the user's
 * realname in the "loginToken" preferences. Any parse failure is printed and stops the remaining
 * steps.
 */
package com.ralrenix.hsy.activity;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;
import org.xutils.common.Callback;

class WalletBalanceCallback implements Callback.CommonCallback<String> {
	final MyWalletActivity activity;

	WalletBalanceCallback(final MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {

		try {
			JSONObject jsonObject = new JSONObject(result);
			jsonObject = jsonObject.getJSONObject("data");
            // The balance string is shown with a yen sign and two decimals, rounded half up:
            // "12.345" becomes ¥12.35, and an empty string shows ¥0.00.
            if(jsonObject.getString("balance")!=null && jsonObject.getString("balance").length()> 0 ) {
                activity.balance.setText("\u00A5" + new BigDecimal(jsonObject.getString("balance")).setScale(2, RoundingMode.HALF_UP));
            }else{
                activity.balance.setText("\u00A5" + new BigDecimal(0).setScale(2, RoundingMode.HALF_UP));
            }
            SharedPreferences myPref = activity.getSharedPreferences("loginToken", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPref.edit();
            // The realname is read after the balance is shown, so a reply without it still updates
            // the balance but throws here before anything is saved.
            editor.putString("realname", jsonObject.getString("realname"));
            editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}
}
