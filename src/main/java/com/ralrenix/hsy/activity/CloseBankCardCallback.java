/*
 * Handles the server reply to the close-card request sent by BankCardCloseConfirmListener,
 * reaching BankCardDetailActivity through that listener. A "statusCode" of "S" in the "data"
 * object closes the detail screen. Every parsed reply, success or not, shows "responseMsg" as a
 * toast.
 */
package com.ralrenix.hsy.activity;

import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class CloseBankCardCallback implements Callback.CommonCallback<String>{
    final BankCardCloseConfirmListener parent;

    CloseBankCardCallback(BankCardCloseConfirmListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject datajson = jsonObject.getJSONObject("data");
            if (datajson.getString("statusCode").equals("S")) {
                parent.activity.finish();
                Toast.makeText(x.app(), datajson.getString("responseMsg"), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(x.app(), datajson.getString("responseMsg"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A body that is not the expected JSON shows the exception's message instead.
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Transport errors also appear as a toast carrying the exception message.
        Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
