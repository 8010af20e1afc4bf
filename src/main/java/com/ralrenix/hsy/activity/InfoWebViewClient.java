/*
 * Shows InfoActivity's progress bar while a page loads and hides it when loading ends. It also
 * logs every URL the WebView is about to navigate to. Redirects and link clicks therefore show the
 * bar again too.
 */
package com.ralrenix.hsy.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 活动信息页面
 */
class InfoWebViewClient extends WebViewClient {
    final InfoActivity activity;

    InfoWebViewClient(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {//在待加载的url preview 回调
        Log.i("webview", "拦截url:" + url);
        // The default returns false, so the WebView loads the URL itself and this override only
        // adds logging.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {//页面开始加载调用
        // 显示进度条
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {//页面加载完成调用
        // 隐藏进度条
        activity.progressBar.setVisibility(View.GONE);
    }
}
