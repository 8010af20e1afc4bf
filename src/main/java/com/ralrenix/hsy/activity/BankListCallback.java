/*
 * Turns the server's bank list reply into the list on MyBankListActivity: the "data" array of the
 * JSON body is wrapped in a BankCardAdapter built on the application context and set on the
 * activity's bankList. A reply that fails to parse or lacks "data" leaves the list as it was, and
 * errors, cancellation and finish do nothing.
 */
package com.ralrenix.hsy.activity;

import com.ralrenix.hsy.adapter.BankCardAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

class BankListCallback implements Callback.CommonCallback<String> {
    final MyBankListActivity activity;

    BankListCallback(final MyBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray arr = jsonObject.getJSONArray("data");
            BankCardAdapter adapter = new BankCardAdapter(activity.getApplicationContext(), arr);
            activity.bankList.setAdapter(adapter);
        } catch (Exception e) {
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
