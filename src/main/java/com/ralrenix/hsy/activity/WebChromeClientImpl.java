/*
 * Gives the web screen native alert dialogs for page scripts and drives its progress bar from the
 * load progress.
 */
package com.ralrenix.hsy.activity;

import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页页面: js 弹框和加载进度
 */
class WebChromeClientImpl extends WebChromeClient {
    final WebViewActivity activity;

    WebChromeClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The dialog uses the WebView's context, not the activity field, so it also works for a
        // subclass built with a null activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        builder.setCancelable(false);
        builder.create().show();
        // The alert is confirmed at once, not when 确定 is tapped, so the script goes on while the
        // dialog is still up. Returning true stops the WebView from showing its own alert.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }
}
