package com.ralrenix.hsy.payui;

/**
 * The pay password dialog for callers that listen with PayPwdView.OnInputFinishListener.
 */
public class PayPwdDialogFragment extends PayFragment {

    public void setOnInputFinishListener(PayPwdView.OnInputFinishListener listener) {
        setPayPwdListener(listener);
    }
}
