/*
 * Fills CredentialsActivity's real-name and ID-number fields from the member-record reply, reading
 * data.realname and data.idCard. Any parse failure or missing key is swallowed, and the fields
 * stay as they were. Errors, cancellation and completion do nothing.
 */
package com.ralrenix.hsy.activity;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 实名信息回调函数
 */
class CredentialsInfoCallback implements Callback.CommonCallback<String> {
    private final CredentialsActivity activity;

    CredentialsInfoCallback(CredentialsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject = jsonObject.getJSONObject("data");
            // If realname is absent, getString throws before idCard is read, so neither field
            // changes.
            activity.realNameEdit.setText(jsonObject.getString("realname"));
            activity.certificateNoEdit.setText(jsonObject.getString("idCard"));
        } catch (Exception e) {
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
