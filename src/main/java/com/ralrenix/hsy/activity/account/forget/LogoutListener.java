/*
 * Receives the outcome of the Hyphenate logout started by LogoutRequestCallback and only logs it:
 * success, the error code and message, or the progress status text. Nothing is retried or shown to
 * the user.
 */
package com.ralrenix.hsy.activity.account.forget;

import android.util.Log;

import com.hyphenate.EMCallBack;

class LogoutListener implements EMCallBack {

    private final LogoutRequestCallback parent;

    LogoutListener(LogoutRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        Log.d("===退出登录成功===","=====onSuccess:===== ");
    }

    @Override
    public void onError(int code, String message) {
        Log.d("===退出登录code===","=====onError:===== "+code);
        Log.d("===退出登录message===","=====onError:===== "+message);

    }

    @Override
    public void onProgress(int progress, String status){
        Log.d("===退出登录===","=====onProgress:===== "+status);
    }
}
