/*
 * Handles the reply to the registration post from RegActivity.register. A status of 1 closes the
 * registration screen, shows the server message and records the returned memberId, while any other
 * status only shows the message. Parse errors and failed requests are printed and otherwise
 * ignored.
 */
package com.ralrenix.hsy.activity.account.reg;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.x;

class RegisterCallback implements Callback.CommonCallback<String> {

    final RegActivity activity;

    RegisterCallback(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = JSON.parseObject(result);
            Log.d("====注册===", "onSuccess: "+object);
            Integer status = object.getInteger("status");
            if (status == 1) {
                // The toast uses the application context from x.app(), so it still appears after
                // the activity has been finished on the line above.
                activity.finish();
                Toast.makeText(x.app(),object.getString("message"), Toast.LENGTH_SHORT).show();

                activity.memberId = object.getJSONObject("data").getString("memberId");
            } else {
                Toast.makeText(x.app(),object.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        cex.printStackTrace();
    }

    @Override
    public void onFinished() {

    }
}
