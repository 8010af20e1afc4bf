/*
 * Reports the outcome of the identity-photo upload. onSuccess shows data.respMsg as a long toast.
 * It closes CredentialsActivity only when data.status is exactly "SUCCESS", so any other status
 * leaves the screen open for another try. A reply that cannot be parsed shows the exception text
 * instead. Network errors and cancellation show nothing.
 */
package com.ralrenix.hsy.activity;

import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 实名信息上传回调函数
 */
class CredentialsUploadCallback implements Callback.CommonCallback<String> {
    private final CredentialsActivity activity;

    CredentialsUploadCallback(CredentialsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject = jsonObject.getJSONObject("data");
            Toast.makeText(org.xutils.x.app(), jsonObject.getString("respMsg"), Toast.LENGTH_LONG).show();
            // The status is checked after the toast, so the server message appears whether or not
            // the upload succeeded.
            if (jsonObject.getString("status").equals("SUCCESS")) {
                activity.finish();
            }
        } catch (Exception e) {
            Toast.makeText(org.xutils.x.app(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
