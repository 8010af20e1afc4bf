package com.ralrenix.hsy.payui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrenix.hsy.R;

/**
 * Bottom dialog asking for the six-digit pay password; the argument "extra_content" says what is
 * paid. The listener gets the password once all six digits are in.
 */
public class PayFragment extends DialogFragment {

    private PayPwdView.PayPwdListener listener;

    public void setPayPwdListener(PayPwdView.PayPwdListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.setContentView(R.layout.fragment_pay);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(getArguments().getString("extra_content"));
        PayPwdView payPwdView = dialog.findViewById(R.id.payPwdView);
        PwdInputMethodView inputMethodView = dialog.findViewById(R.id.inputMethodView);
        payPwdView.setInputMethodView(inputMethodView);
        payPwdView.setInputCallBack(listener);
        // The keypad's hide key hides it; touching the boxes brings it back.
        payPwdView.setOnClickListener(v -> inputMethodView.setVisibility(View.VISIBLE));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    // Called from request callbacks, which may run after the screen has saved its state.
    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    public void closeDialog() {
        dismissAllowingStateLoss();
    }
}
