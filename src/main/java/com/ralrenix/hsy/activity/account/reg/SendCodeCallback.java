/*
 * Handles the reply to sendRegCode. On status 1 it saves data.codeId into RegActivity for the
 * later registration post and starts an SmsCountDownTimer of 60000 with a 1000 step on the code
 * button; on any other status it shows the server message.
 */
package com.ralrenix.hsy.activity.account.reg;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.utils.SmsCountDownTimer;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 发送验证码请求的回调
 */
class SendCodeCallback implements Callback.CommonCallback<String> {

    final RegActivity activity;

    SendCodeCallback(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = JSON.parseObject(result);
            Log.d("---发送--", "onSuccess: "+object);

            Integer status = object.getInteger("status");
            if (status == 1) {
                JSONObject datas = object.getJSONObject("data");
                activity.codeId = datas.getString("codeId");
                // This longer timer starts only after the server accepts the request, following
                // the short timer already started in sendRegCode.
                SmsCountDownTimer countDownTimer = new SmsCountDownTimer(activity.codeButton,60000, 1000);
                countDownTimer.start();
            } else {
                Toast.makeText(x.app(),object.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request failures are dropped here with no toast and no log, so the code button is left to
     * the short timer alone.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
