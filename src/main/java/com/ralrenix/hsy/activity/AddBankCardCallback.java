/*
 * Handles the server reply to an add-bank-card request for AddBankCardActivity by parsing the body
 * as JSON and reading its "data" object. A "statusCode" of "S" closes the activity. Any other code
 * leaves it open. Both paths show the server's "responseMsg" as a long toast.
 */
package com.ralrenix.hsy.activity;

import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class AddBankCardCallback implements Callback.CommonCallback<String>{
    final AddBankCardActivity activity;

    AddBankCardCallback(AddBankCardActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject datajson = jsonObject.getJSONObject("data");
            // A body that is not JSON, or one missing "data", "statusCode" or "responseMsg", goes
            // to the catch below, which toasts the exception message instead.
            if (datajson.getString("statusCode").equals("S")) {
                activity.finish();
                Toast.makeText(x.app(), datajson.getString("responseMsg"), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(x.app(), datajson.getString("responseMsg"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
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
