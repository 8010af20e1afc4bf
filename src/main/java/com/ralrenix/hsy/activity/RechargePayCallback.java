/*
 * Handles the reply to a recharge request, the first of two steps. On status 1 it keeps the
 * server's requestNo, moves RechargeActivity to step 2 and opens the code-entry dialog; otherwise
 * it shows the server's message.
 */
package com.ralrenix.hsy.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.ralrenix.hsy.payui.PayFragment;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 充值申请的回调：成功后输入短信验证码确认充值
 */
class RechargePayCallback implements Callback.CommonCallback<String> {
    final RechargeActivity activity;

    RechargePayCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("status") == 1) {
                activity.requestNo = jsonObject.getJSONObject("data").getString("requestNo");
                // payStep is set before the dialog opens, and the activity itself is the dialog's
                // listener, so the entered code reaches the activity with step 2 already in place.
                activity.payStep = 2;
                Bundle arguments = new Bundle();
                arguments.putString("extra_content", "请输入短信验证码");
                // A fresh dialog replaces any earlier one held in payDialog.
                activity.payDialog = new PayFragment();
                activity.payDialog.setArguments(arguments);
                activity.payDialog.setPayPwdListener(activity);
                activity.payDialog.showDialog(activity.getSupportFragmentManager(), "Pay");
            } else {
                Toast.makeText(x.app(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
            }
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
