package com.ralrenix.hsy.cart;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.model.UserInfoModel;

import java.net.UnknownHostException;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * Copies the member record from the response into the fragment's public fields and the user
 * session, and turns HTTP failures into a netCode plus a toast.
 */
class UserInfoCallback implements Callback.CommonCallback<BaseModel<UserInfoModel>> {

    final BaseFragment fragment;

    UserInfoCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseModel<UserInfoModel> baseModel) {
        if (baseModel != null) {
            Log.d("===baseFragment===", "=================baseModel:================== " + baseModel);
            // Code 700 logs the session out, but any data in the same response is still saved
            // afterwards.
            if (baseModel.code == 700) {
                UserSession.logout();
            }
            UserInfoModel data = baseModel.data;
            // A null data leaves the fragment fields as they were, so frole keeps its default of
            // "1".
            if (data != null) {
                UserSession.saveUserInfo(data);
                fragment.memberid = data.id;
                fragment.realname = data.realname;
                fragment.username = data.username;
                fragment.isReal = data.isReal;
                fragment.frole = data.frole;
                fragment.isStep = data.isStep;
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        Log.d("===baseFragment===", "=================onError:================== " + throwable);
        Context context;
        String message;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // netCode is recorded for every HttpException, but only code 500 goes on to show a
            // toast.
            fragment.netCode = httpException.getCode();
            Log.d("===网络===", "onError: " + fragment.netCode);
            if (fragment.netCode != 500) {
                return;
            }
            context = fragment.getContext();
            message = "网络异常";
        } else {
            // Only UnknownHostException gets a toast; every other non-HTTP error is dropped after
            // logging.
            if (!(throwable instanceof UnknownHostException)) {
                return;
            }
            // 99999 marks the unknown-host case in netCode, apart from any HTTP status.
            fragment.netCode = 99999;
            context = fragment.getContext();
            message = "网络竟然崩溃了";
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        Log.d("===baseFragment===", "=================onCancelled:================== " + e);
    }

    @Override
    public void onFinished() {
    }
}
