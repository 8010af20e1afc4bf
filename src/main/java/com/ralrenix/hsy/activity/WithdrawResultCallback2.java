/*
 * Handles the reply to a withdrawal request on WithdrawActivity by the "status" in the "data"
 * object. "Fail" only shows "respMsg". "Npass" opens CreatePayPassActivity over the withdraw
 * screen and shows the message. Any other status shows the message and closes the withdraw screen.
 */
package com.ralrenix.hsy.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class WithdrawResultCallback2 implements Callback.CommonCallback<String> {
    final WithdrawActivity activity;

    WithdrawResultCallback2(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // "data" is read as a string and parsed again; a missing key or bad JSON is swallowed
            // with no toast.
            JSONObject data = new JSONObject(jsonObject.getString("data"));
            if(data.getString("status").equals("Fail")){
                Toast.makeText(x.app(), " " + data.getString("respMsg"), Toast.LENGTH_LONG).show();
            }else if(data.getString("status").equals("Npass")) {
                // The withdraw screen is not finished here, so returning from
                // CreatePayPassActivity lands back on it.
                Intent intent = new Intent(activity.getApplicationContext(), CreatePayPassActivity.class);
                activity.startActivity(intent);
                Toast.makeText(x.app(), ""+data.getString("respMsg"), Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(x.app(), "" + data.getString("respMsg"), Toast.LENGTH_LONG).show();
                activity.finish();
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
