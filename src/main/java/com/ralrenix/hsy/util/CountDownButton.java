/*
 * Disables a button for the given time while keeping its label and full opacity; the countdown
 * runs only once start() is called.
 */
package com.ralrenix.hsy.util;

import android.widget.TextView;

import com.ralrenix.hsy.utils.ButtonCountDownTimer;

/**
 * Blocks a submit button for a while after a tap, keeping its label.
 */
public class CountDownButton extends ButtonCountDownTimer {

    public CountDownButton(TextView button, long millisInFuture, long countDownInterval) {
        super(button, millisInFuture, countDownInterval, true, false);
    }
}
