/*
 * Click handler for LoginActivity. It asks the user for permission to read contacts with request
 * code 0, and the activity receives the answer in onRequestPermissionsResult with that code.
 */
package com.ralrenix.hsy.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 登录界面
 */
class LoginPermissionClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginPermissionClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // Activity.requestPermissions exists only from API 23. The TargetApi annotation marks this
        // method for lint, but it does not check the device version at runtime.
        activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
    }
}
