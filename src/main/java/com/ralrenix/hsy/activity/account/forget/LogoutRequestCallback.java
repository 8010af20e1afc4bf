/*
 * Handles the server reply to a logout request made from ForgetThreeActivity. When the parsed
 * BaseModel has status 1, it tells the user they are signed out, clears UserSession, closes all
 * tracked activities and logs out of the Hyphenate client. Any other status, an error or a cancel
 * just finishes the activity.
 */
package com.ralrenix.hsy.activity.account.forget;

import android.util.Log;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.model.BaseModel;

import org.xutils.common.Callback;
import org.xutils.x;

class LogoutRequestCallback implements Callback.CommonCallback<BaseModel<String>> {


    private final ForgetThreeActivity activity;

    LogoutRequestCallback(ForgetThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel<String> result) {
        // A null result falls through and changes nothing, leaving the activity open.
        if (result != null) {

            if (result.status == 1) {

                Toast.makeText(x.app(), "您已下线，请重新登录app", Toast.LENGTH_LONG).show();

                UserSession.clear();
                ActivityStackManager.getInstance().finishAllActivities();
                // The IM logout starts only after the screens are closed, and LogoutListener only
                // logs its result.
                EMClient.getInstance().logout(true, new LogoutListener(this));

            } else {
                activity.finish();
            }

        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.d("===退出登录===","=====onError:===== "+ex);
        activity.finish();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.d("===退出登录===","=====onCancelled:===== "+cex);
        activity.finish();
    }

    @Override
    public void onFinished() {

    }

}
