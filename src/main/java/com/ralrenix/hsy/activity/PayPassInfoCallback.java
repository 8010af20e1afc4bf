/*
 * Reads the member info reply for CreatePayPassActivity, copying regType into the activity's
 * defaultFlag and email into its cachedText. When isReal is neither 1 nor 0, it opens
 * RealOneActivity, finishes the current screen and shows a toast asking for real-name verification
 * before the password is changed.
 */
package com.ralrenix.hsy.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ralrenix.hsy.activity.account.real.RealOneActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class PayPassInfoCallback implements Callback.CommonCallback<String> {
    final CreatePayPassActivity activity;

    PayPassInfoCallback(CreatePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject resp1 = new JSONObject(data);
            JSONObject resp = resp1.getJSONObject("data");
            activity.defaultFlag = resp.getInt("regType");
            activity.cachedText = resp.getString("email");

            // Only values other than 0 and 1 redirect; for example isReal 2 opens the verification
            // screen, while 0 and 1 both leave the user on this screen.
            if ((resp.getInt("isReal") != 1) && (resp.getInt("isReal")) != 0) {
                Intent intent = new Intent(activity.getApplicationContext(), RealOneActivity.class);
                activity.startActivity(intent);
                activity.finish();

                Toast.makeText(x.app(), "未实名！请先实名后修改密码！", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A missing key stops parsing at that point; if regType is absent, neither field is
            // set and no redirect happens.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {

    }
}
