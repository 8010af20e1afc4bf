/*
 * Application class that sets up libraries at process start: the static block installs
 * SmartRefreshLayout's default header and footer creators, then onCreate publishes the singleton,
 * initialises xUtils with its hostname verifier, registers for push and starts EaseUI.
 */
package com.ralrenix.hsy;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.ralrenix.hsy.base.BaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.xutils.x;

/**
 * 应用基础类
 * 初始化xUtils、推送服务和EaseUI
 */
public class RalreNixApplication extends BaseApplication {
    /**
     * Holds the application singleton returned by getInstance(). onCreate assigns it.
     */
    private static RalreNixApplication instance;

    public static RalreNixApplication getInstance() {
        return instance;
    }

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new AppRefreshHeaderCreator());
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new AppRefreshFooterCreator());
    }
    @Override
    public void onCreate() {
        // Assigned before super.onCreate so that getInstance already returns this object for any
        // code the base class runs.
        instance = this;
        super.onCreate();
        //初始化xutils
        x.Ext.init(this);
        x.Ext.setDefaultHostnameVerifier(new AppHostnameVerifier(this));
        initPush(this);
        initEaseUI();
    }

    private void initPush(Context context) {
        // PushServiceFactory is initialised first because getCloudPushService is asked for the
        // service right after.
        PushServiceFactory.init(context);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(context, new PushInitCallback(this));
    }

    private void initEaseUI() {
        EMOptions options = new EMOptions();
        // Auto login is on, while incoming invitations are not accepted automatically.
        options.setAutoLogin(true);
        options.setAcceptInvitationAlways(false);
        EaseUI.getInstance().init(RalreNixApplication.this, options);
    }
}
