/*
 * Receives the member-info reply requested by BaseActivity.verificationInternet, already converted
 * to a BaseModel of UserInfoModel. Code 700 clears the stored session. Any user data present is
 * saved to the session and copied into the activity's public fields. Errors record a code in the
 * activity's netCode and show a toast for some of them.
 */
package com.ralrenix.hsy.activity;

import android.util.Log;
import android.widget.Toast;

import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.model.UserInfoModel;

import java.net.UnknownHostException;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

class UserInfoCallback implements Callback.CommonCallback<BaseModel<UserInfoModel>> {
    final BaseActivity activity;

    UserInfoCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel<UserInfoModel> baseModel) {
        if (baseModel != null) {
            Log.d("===baseActivity===", "=================baseModel:================== " + baseModel);
            // The session is cleared before data is checked, so a code 700 reply that also carries
            // data saves that user again.
            if (baseModel.code== 700) {
                UserSession.clear();
            }
            if (baseModel.data != null) {
                UserInfoModel model = baseModel.data;
                Log.d("===baseActivity===", "=================userInfoModel:================== " + model);
                UserSession.saveUserInfo(model);

                activity.memberid = model.id;
                activity.realname = model.realname;
                activity.username = model.username;
                activity.isReal = model.isReal;
                activity.frole = model.frole;
                activity.isStep = model.isStep;
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.d("===baseActivity===", "=================onError:================== " + ex);
        // For HTTP errors netCode takes the status code, but a toast is shown only for 500.
        if (ex instanceof HttpException) {
            HttpException httpException = (HttpException) ex;
            this.activity.netCode = httpException.getCode();
            Log.d("===网络===", "onError: " + activity.netCode);
            if (this.activity.netCode == 500) {
                Toast.makeText(this.activity, "网络异常", Toast.LENGTH_LONG).show();
            }
        } else if (ex instanceof UnknownHostException) {
            // An unresolved host has no HTTP status, so 99999 is recorded instead; other error
            // types leave netCode unchanged.
            this.activity.netCode = 99999;
            Toast.makeText(this.activity, "网络竟然崩溃了", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Log.d("===baseActivity===", "=================onCancelled:================== " + cex);
    }

    @Override
    public void onFinished() {

    }
}
