/*
 * Handles page lifecycle for LoadWebActivity's WebView. The progress bar is shown when a page
 * starts and hidden when it finishes. URLs about to load and resource errors are logged. A
 * certificate error cancels the load. The activity reference is used only to reach its progress
 * bar.
 */
package com.ralrenix.hsy.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载界面的WebViewClient
 */
class LoadWebViewClient extends WebViewClient {
    final LoadWebActivity activity;

    LoadWebViewClient(LoadWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {//在待加载的url preview 回调
        Log.i("webview", "拦截url:" + url);
        // The default returns false, so the WebView still loads the URL itself.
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

    /* 证书错误时允许混合内容，并取消加载 */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The setting is changed on the WebView's own settings, so it stays in force for every
        // later load in that WebView. The page that failed is still cancelled below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The WebView calls this overload only on API 23 and above. It keeps the default handling
        // and logs the error and request objects.
        super.onReceivedError(view, request, error);
        Log.d("---error--", "onReceivedError: " + error);
        Log.d("---request--", "onReceivedError: " + request);
    }

}
