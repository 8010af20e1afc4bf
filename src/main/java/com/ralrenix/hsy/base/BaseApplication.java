package com.ralrenix.hsy.base;

import android.app.Application;

/**
 * Application base that keeps the running instance for code without a Context at hand.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
