/*
 * Handles the server's answer to a verification-code check in the forgot-password flow. On status
 * 1 it passes the mobile number, the entered code, the static ForgetTwoActivity.codeId and the
 * activity's isLogin and type values on to ForgetThreeActivity, then closes the current screen.
 * Otherwise it shows the server's message.
 */
package com.ralrenix.hsy.activity.account.forget;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class CodeCheckCallback implements Callback.CommonCallback<String> {

    private final ForgetTwoActivity activity;

    /**
     * The code the user typed, kept so it can be forwarded once the server accepts it.
     */
    final String code;

    CodeCheckCallback(ForgetTwoActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // Any other status leaves the user on this screen to try again. A reply that is not
            // JSON or lacks these keys only prints a stack trace.
            if(json.getInt("status") == 1){
                Intent intent = new Intent(activity, ForgetThreeActivity.class);
                intent.putExtra("mobile", activity.mobile);
                intent.putExtra("code", code);
                intent.putExtra("codeId", ForgetTwoActivity.codeId);
                intent.putExtra("isLogin", activity.isLogin);

                intent.putExtra("type", activity.type);

                activity.startActivity(intent);
                activity.finish();
            }else{
                Toast.makeText(x.app(), json.getString("message"), Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
