/*
 * Fills BdetailActivity's detail views from the "data" object of a JSON reply: bill id, type name,
 * income, expenses, amount, status text, introduction, and create and update times.
 */
package com.ralrenix.hsy.activity;

import org.json.JSONObject;
import org.xutils.common.Callback;

class BdetailLoadCallback implements Callback.CommonCallback<String> {
    final BdetailActivity activity;

    BdetailLoadCallback(BdetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataarr = jsonObject.getJSONObject("data");
            // Views are set in order and a missing key throws, so views before it are updated
            // while the rest keep their previous text; the exception is swallowed without a
            // message.
            activity.bidView.setText(dataarr.getString("bid"));
            activity.btypeView.setText(dataarr.getString("btypename"));
            activity.incomeView.setText(dataarr.getString("income"));
            activity.expensesView.setText(dataarr.getString("expenses"));
            // getString already returns text, so String.valueOf leaves the value as it is.
            activity.amountView.setText(String.valueOf(dataarr.getString("amount")));
            activity.statusView.setText(dataarr.getString("statustext"));
            activity.introductionView.setText(dataarr.getString("introduction"));
            activity.createTimeView.setText(dataarr.getString("createtime"));
            activity.updateTimeView.setText(dataarr.getString("updatetime"));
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
