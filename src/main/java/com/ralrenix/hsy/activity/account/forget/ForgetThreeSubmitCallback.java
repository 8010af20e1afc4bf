/*
 * Handles the reply to submitting the new password in the third forgot-password step. A top-level
 * status of 1 counts as success. A logged-in user is returned by finishing the three
 * forgot-password screens through ActivityStackManager, while a user who was not logged in goes
 * through the activity's exitApp and is told to log in again. Any other status shows the server's
 * message, and parse errors are only printed.
 */
package com.ralrenix.hsy.activity.account.forget;

import android.util.Log;
import android.widget.Toast;

import com.ralrenix.hsy.manager.ActivityStackManager;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class ForgetThreeSubmitCallback implements Callback.CommonCallback<String>  {

    private final ForgetThreeActivity activity;

    ForgetThreeSubmitCallback(ForgetThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            Log.d("json--", "onSuccess: " + json);
            Toast toast;
            if (json.getInt("status") == 1) {
                Toast.makeText(x.app(), json.getString("message"),  Toast.LENGTH_LONG).show();
                if(activity.isLogin) {
                    // Finishes the three forgot-password screens by class, rather than calling
                    // finishAllActivities as ForgetThreeExitCallback does.
                    ActivityStackManager.getInstance().finishActivity(ForgetOneActivity.class);
                    ActivityStackManager.getInstance().finishActivity(ForgetTwoActivity.class);
                    ActivityStackManager.getInstance().finishActivity(ForgetThreeActivity.class);
                }else {
                    Log.d("======three=====","onSuccess: ");
                    // exitApp runs before the toast is shown; the toast is built on the
                    // application context from x.app(), not on the activity.
                    activity.exitApp();
                    toast =  Toast.makeText(x.app(), "您已下线，请重新登录app", Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {
                toast = Toast.makeText(x.app(), json.get("message").toString(), Toast.LENGTH_LONG);
                toast.show();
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
