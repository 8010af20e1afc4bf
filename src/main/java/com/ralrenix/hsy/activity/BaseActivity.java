/*
 * Base activity that subclasses extend for shared session state and setup. onCreate loads the
 * stored token and user info into public fields, runs xUtils view injection, turns on the action
 * bar's up button, and posts a member-info request. That request's UserInfoCallback refreshes the
 * same fields and records network failures in netCode. Up navigation finishes the activity. A
 * static helper requests a fixed set of runtime permissions.
 */
package com.ralrenix.hsy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.UserInfoModel;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseActivity extends AppCompatActivity {

    /**
     * Stays 0 until UserInfoCallback stores an HTTP error code, or 99999 for an unknown host.
     */
    public int netCode = 0;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
    };

    /**
     * Only fine location is checked, so the whole array is requested only when location is not
     * granted. If location is already granted, none of the other permissions is asked for. Request
     * code 1 identifies the answer in onRequestPermissionsResult.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have location permission
        int permission = android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    public String Token;
    public String memberid;
    public String realname;
    public String username;
    public int isReal;
    public String frole;
    public int isStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        x.view().inject(this);

        // Fields are filled from the stored session first so subclasses have values at once. They
        // keep their defaults when no user info is stored, and the network reply may overwrite
        // them later.
        Token = UserSession.getToken();
        UserInfoModel model = UserSession.getUserInfo();
        if (model != null) {

            memberid = model.id;
            realname = model.realname;
            username = model.username;
            isReal = model.isReal;
            frole = model.frole;
            isStep = model.isStep;
        }

        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // An exception in action bar setup skips this request; both steps are caught and
            // printed so onCreate still completes.
            verificationInternet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    public void verificationInternet() {
        // No request is sent when logged out, so the fields keep their stored or default values.
        if (UserSession.isLoggedIn()) {
            RequestParams params = new RequestParams("https://api.backend.example/member");
            params.setHeader("Authorization", UserSession.getToken());
            params.setConnectTimeout(36000);
            params.setReadTimeout(36000);
            x.http().post(params, new UserInfoCallback(this));
        }
    }

}
