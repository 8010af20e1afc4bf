/*
 * Splash screen shown full-screen with the action bar hidden. After a two-second delay it records
 * that the app has been entered again, then opens either the guide screen or the main screen
 * depending on a stored flag. setupWindow and navigateNext are the base layout activity's hooks
 * for these two steps.
 */
package com.ralrenix.hsy.activity;

import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.WindowManager;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.base.BaseLayoutActivity;
import com.ralrenix.hsy.utils.IntentUtils;
import com.ralrenix.hsy.utils.PreferenceHelper;

public class LaunchActivity extends BaseLayoutActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void setupWindow() {
        //去除状态栏
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // OR-ing the flag into the existing attributes keeps any window flags that are already
        // set.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void navigateNext() {
        new Handler().postDelayed(() -> {
            PreferenceHelper.putBoolean("is_again_into", true);
            boolean isFirstIn = (boolean) PreferenceHelper.get("not_first_into", false);
            // The stored "not_first_into" value defaults to false, so a device where it was never
            // written goes to GuideActivity. Only a stored true goes straight to MainActivity.
            Class clazz = !isFirstIn ? GuideActivity.class : MainActivity.class;
            IntentUtils.startActivity(this, clazz);
            // Finishing removes the splash from the back stack, so Back on the next screen does
            // not return here.
            finish();
        }, 2000);
    }
}
