/*
 * Shows a static real-name information page. The layout comes from the ContentView annotation, and
 * onCreate only runs the shared activity setup and sets the toolbar title to the real_auth string,
 * with no requests or data binding.
 */
package com.ralrenix.hsy.activity.account.real;

import android.os.Bundle;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import org.xutils.view.annotation.ContentView;

/**
 * 实名认证信息
 */
@ContentView(R.layout.activity_real_auth_info)
public class RealAuthInfoActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化方法
        ActivityUtils.init(this);

        // 设置标题文本
        ToolbarUtils.setup(RealAuthInfoActivity.this, getSupportActionBar(),
                R.string.real_auth, true, true);


    }
}
