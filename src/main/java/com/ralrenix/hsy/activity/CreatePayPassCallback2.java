/*
 * Handles the reply to a verification code request on CreatePayPassActivity. When it succeeds, it
 * stores the returned "codeid" in the activity and starts a 60-second countdown on the send button
 * that ticks once a second. Otherwise it shows the server's message.
 */
package com.ralrenix.hsy.activity;

import android.widget.Toast;

import com.ralrenix.hsy.utils.SmsCountDownTimer;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class CreatePayPassCallback2 implements Callback.CommonCallback<String> {
    final CreatePayPassActivity activity;

    CreatePayPassCallback2(CreatePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // "data" is read as a string and parsed again; getString also turns a nested object
            // into JSON text, so both forms work.
            JSONObject dataarr = new JSONObject(jsonObject.getString("data"));
            // get returns an Integer for a numeric 1, so equals(1) matches only a JSON number, not
            // the string "1".
            if ((dataarr.get("code")).equals(1)) {
                activity.codeId = dataarr.getString("codeid");
                activity.sendCodeButton.setTextSize(14);
                SmsCountDownTimer time = new SmsCountDownTimer(activity.sendCodeButton, 60000, 1000);
                time.start();
            } else {
                activity.sendCodeButton.setTextSize(16);
                Toast.makeText(x.app(), dataarr.get("message").toString(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(x.app(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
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
