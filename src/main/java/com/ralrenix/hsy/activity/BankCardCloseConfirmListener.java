/*
 * Reacts to the confirm dialog on BankCardDetailActivity: on confirmation it posts a close-card
 * request carrying the activity's token and card id, and hands the reply to CloseBankCardCallback.
 */
package com.ralrenix.hsy.activity;

import android.app.Dialog;

import com.ralrenix.hsy.utils.ConfirmDialog2;

import org.xutils.http.RequestParams;
import org.xutils.x;

class BankCardCloseConfirmListener implements ConfirmDialog2.OnConfirmListener {
    final BankCardDetailActivity activity;

    BankCardCloseConfirmListener(BankCardDetailActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
            RequestParams params = new RequestParams("https://api.backend.example/real/colse_bank_card");
            params.setHeader("Authorization", activity.Token);
            params.addBodyParameter("bankid", activity.bankCardId);
            params.setConnectTimeout(36000);
            params.setReadTimeout(36000);
            x.http().post(params, new CloseBankCardCallback(BankCardCloseConfirmListener.this));
        }
        // The dialog is dismissed on both confirm and cancel, right away, without waiting for the
        // asynchronous request's reply.
        dialog.dismiss();
    }
}
