/*
 * Handles the reply to a request for a verification code on ForgetTwoActivity. The countdown
 * starts whatever the reply says. On status 1 the returned codeId is stored in the static
 * ForgetTwoActivity.codeId, and the code input is wired so that a completed entry is checked
 * against that codeId.
 */
package com.ralrenix.hsy.activity.account.forget;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.x;

class SendCodeCallback implements Callback.CommonCallback<String> {

    private final ForgetTwoActivity activity;

    SendCodeCallback(ForgetTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // The countdown starts before parsing, so a reply that fails to parse or has a status
            // other than 1 still runs the timer and later offers a resend.
            activity.startCountdown();
            JSONObject json = JSON.parseObject(result);
            Log.d("---发送--", "onSuccess: " + json);
            if (json.getInteger("status") == 1) {
                ForgetTwoActivity.codeId = json.getJSONObject("data").getString("codeId");
                activity.inputCodeLayout.setOnInputCompleteListener(code -> {
                    // 验证是否正确
                    activity.checkCode(ForgetTwoActivity.codeId, code);
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed request also starts the countdown, so the resend link still comes.
        Toast.makeText(x.app(), "验证码发送失败", Toast.LENGTH_LONG).show();
        activity.startCountdown();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
