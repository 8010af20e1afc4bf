/*
 * Shows the server's message after a request from RechangWithdrawActivity, whatever the status,
 * and leaves the screen open. Errors and cancellations show nothing.
 */
package com.ralrenix.hsy.activity;

import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 充值申请的回调：提示结果
 */
class WithdrawResultCallback implements Callback.CommonCallback<String> {
    final RechangWithdrawActivity activity;

    WithdrawResultCallback(RechangWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // A reply that is not JSON or has no message only prints a stack trace.
            Toast.makeText(x.app(), new JSONObject(result).getString("message"), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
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
