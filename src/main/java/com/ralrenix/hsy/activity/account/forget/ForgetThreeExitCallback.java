/*
 * Handles the server reply in the third forgot-password step on ForgetThreeActivity. The result is
 * read from a nested "data" value, whose "code" field decides success, and the server message is
 * toasted either way. On success the app closes every tracked activity when isLogin is set, or
 * calls the activity's exitApp otherwise.
 */
package com.ralrenix.hsy.activity.account.forget;

import android.util.Log;
import android.widget.Toast;

import com.ralrenix.hsy.manager.ActivityStackManager;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class ForgetThreeExitCallback implements Callback.CommonCallback<String>  {

    private final ForgetThreeActivity activity;

    ForgetThreeExitCallback(ForgetThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            Log.d("json--", "onSuccess: " + json);

            // "data" is read as a string and parsed again, so it must hold JSON text or a nested
            // object whose string form is JSON. Otherwise the catch below prints the error and
            // nothing is shown.
            JSONObject value = new JSONObject(json.getString("data"));
            if (value.getInt("code") == 1) {

                Toast.makeText(x.app(), value.get("message").toString(), Toast.LENGTH_LONG).show();
                if(activity.isLogin) {
                    ActivityStackManager.getInstance().finishAllActivities();
                }else {
                    activity.exitApp();

                }
            } else  {
                Toast.makeText(x.app(), value.get("message").toString(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.d("======onError=====","==========================onError:====================="+ex.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.d("======onCancelled=====","====================onCancelled:==================== "+cex.toString());
    }

    @Override
    public void onFinished() {

    }
}
