/*
 * Keeps a send-code button disabled while an Android CountDownTimer runs. Each tick writes the
 * whole seconds left into the button, and the finish puts back a retry label and re-enables it.
 */
package com.ralrenix.hsy.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The wait before another SMS code may be asked for: the button is off and shows the seconds left.
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final TextView button;

    public SmsCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The button is disabled here in the constructor, not in start(), so a timer that is built
        // but never started leaves it off.
        button.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows as 4.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setEnabled(true);
    }
}
