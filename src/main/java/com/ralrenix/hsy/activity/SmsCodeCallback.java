/*
 * Handles the reply to a bind-card SMS request. When the data statusCode is S, it stores
 * smsSessionId and agreementSerialNo on AddBankCardActivity and starts a countdown on the send
 * button.
 */
package com.ralrenix.hsy.activity;

import android.widget.Toast;

import com.ralrenix.hsy.utils.SmsCountDownTimer;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 绑卡短信验证码的回调：保存短信会话号和协议号，开始倒计时
 */
class SmsCodeCallback implements Callback.CommonCallback<String> {
    final AddBankCardActivity activity;

    SmsCodeCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject datajson = jsonObject.getJSONObject("data");
            if (datajson.getString("statusCode").equals("S")) {
                activity.smsSessionId = datajson.getString("smsSessionId");
                activity.agreementSerialNo = datajson.getString("agreementSerialNo");
                // The timer gets 60000 and 1000 and is started only on S, so a refused send starts
                // no countdown.
                new SmsCountDownTimer(activity.sendCodeButton, 60000, 1000).start();
            }
            // responseMsg is shown on success and failure alike. A missing key or bad JSON shows
            // the exception message instead.
            Toast.makeText(x.app(), datajson.getString("responseMsg"), Toast.LENGTH_LONG).show();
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
