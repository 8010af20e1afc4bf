/*
 * Reuses the web screen's alert handling but sends load progress to OpenSwiftActivity's bar.
 */
package com.ralrenix.hsy.activity;

import android.webkit.WebView;

/**
 * 开通页面: js 弹框同网页页面, 加载进度显示在开通页面
 */
class OpenSwiftChromeClient extends WebChromeClientImpl {
    final OpenSwiftActivity openSwiftActivity;

    OpenSwiftChromeClient(OpenSwiftActivity activity) {
        // The base activity is null, so the base progress method is overridden below.
        super(null);
        this.openSwiftActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        openSwiftActivity.progressBar.setProgress(newProgress);
    }
}
