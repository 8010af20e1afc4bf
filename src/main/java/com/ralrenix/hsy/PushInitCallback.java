/*
 * Receives the result of registering with the cloud push service, started in
 * RalreNixApplication.initPush; both outcomes are only logged under the "Init" tag, so a failed
 * registration throws nothing into startup.
 */
package com.ralrenix.hsy;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

class PushInitCallback implements CommonCallback {
    final RalreNixApplication application;

    PushInitCallback(RalreNixApplication application) {
        this.application = application;
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.d("Init", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        Log.d("Init", "init cloudchannel success");
    }
}
