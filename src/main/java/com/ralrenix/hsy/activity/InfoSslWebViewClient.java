/*
 * Cancels the load on any certificate error, so a page whose certificate fails validation is never
 * shown in InfoActivity. All other loading uses WebViewClient's default behaviour.
 */
package com.ralrenix.hsy.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 活动信息页面
 */
class InfoSslWebViewClient extends WebViewClient {
    final InfoActivity activity;

    InfoSslWebViewClient(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
        // 证书校验失败时不加载页面
        handler.cancel();
    }
}
