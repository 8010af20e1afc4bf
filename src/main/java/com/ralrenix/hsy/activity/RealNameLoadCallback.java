/*
 * Checks the member's real-name status before recharge or withdrawal. It stores the real name on
 * RechangWithdrawActivity and closes that screen with a toast when isReal is anything other than
 * 1.
 */
package com.ralrenix.hsy.activity;

import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 充值提现前读取会员实名信息，未实名不能充值提现
 */
class RealNameLoadCallback implements Callback.CommonCallback<String> {
    final RechangWithdrawActivity activity;

    RealNameLoadCallback(RechangWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            // The name is stored before the isReal check, so it is kept even for an unverified
            // member. A missing isReal key throws into the catch, and the screen stays open.
            activity.realname = data.getString("realname");
            if (data.getInt("isReal") != 1) {
                Toast.makeText(x.app(), "请先进行实名认证", Toast.LENGTH_LONG).show();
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
