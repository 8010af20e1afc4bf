/*
 * Counts down the wait for an SMS code on ForgetTwoActivity, showing the seconds left. At the end
 * it shows a resend link. Tapping the link hides it, requests a new code for the same mobile and
 * restarts the countdown.
 */
package com.ralrenix.hsy.activity.account.forget;

import android.os.CountDownTimer;
import android.view.View;

import com.ralrenix.hsy.R;

class ResendCodeTimer extends CountDownTimer {

    private final ForgetTwoActivity activity;

    ResendCodeTimer(ForgetTwoActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,400 ms left shows as 59 seconds.
        activity.tvCountdown.setText("接收验证码大约需要" + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        activity.tvCountdown.setText("请重新获取验证码");
        activity.tvResend.setVisibility(View.VISIBLE);
        activity.tvResend.setText("点击重新获取");
        activity.tvResend.setTextColor(activity.getResources().getColor(R.color.gray_normal));
        activity.tvResend.setOnClickListener(view -> {
            activity.tvResend.setVisibility(View.GONE);
            activity.sendCode(activity.mobile);
            activity.startCountdown();
        });
    }
}
