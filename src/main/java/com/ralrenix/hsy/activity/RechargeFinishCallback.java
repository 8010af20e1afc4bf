/*
 * Handles the reply to the final recharge confirmation: the server's message is always shown, and
 * the recharge screen closes only when status is 1.
 */
package com.ralrenix.hsy.activity;

import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 充值确认的回调：成功后关闭充值页
 */
class RechargeFinishCallback implements Callback.CommonCallback<String> {
    final RechargeActivity activity;

    RechargeFinishCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The message is read before status, so a reply without a message throws into the
            // catch and the screen stays open whatever its status.
            Toast.makeText(x.app(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
            if (jsonObject.getInt("status") == 1) {
                activity.finish();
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
