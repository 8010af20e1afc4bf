/*
 * The constructor disables the button at once, onTick updates the label, and onFinish restores
 * label, opacity and enabled state.
 */
package com.ralrenix.hsy.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Blocks a button for a while after a tap so a request is not sent twice. keepText leaves the
 * label alone, otherwise the remaining seconds are shown; dim fades the button meanwhile.
 */
public class ButtonCountDownTimer extends CountDownTimer {

    private final TextView button;
    private final boolean keepText;
    private final boolean dim;
    private final CharSequence text;

    public ButtonCountDownTimer(TextView button, long millisInFuture, long countDownInterval, boolean keepText, boolean dim) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.keepText = keepText;
        this.dim = dim;
        // The label is saved before anything changes, so onFinish can put it back.
        this.text = button.getText();
        // Disabled here rather than in start(), so the button stays disabled until start() runs
        // and the timer finishes; cancel() does not call onFinish.
        button.setEnabled(false);
        if (dim) button.setAlpha(0.5f);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down: 59,800 ms left shows "59秒".
        if (!keepText) button.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        if (!keepText) button.setText(text);
        if (dim) button.setAlpha(1f);
        button.setEnabled(true);
    }
}
