/*
 * Connects AgreeActivity's web view to native UI: page load progress drives the activity's
 * progress bar, JavaScript alerts appear as a non-cancelable native dialog, and received page
 * titles are logged.
 */
package com.ralrenix.hsy.activity;

import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AgreeWebChromeClient extends WebChromeClient {
    final AgreeActivity activity;

    AgreeWebChromeClient(AgreeActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        //支持javascript
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setMessage(message);
        b.setPositiveButton("确定", null);
        b.setCancelable(false);
        b.create().show();
        // The JsResult is confirmed at once, before the user taps the button, so the page's script
        // resumes without waiting for the dialog; returning true tells the WebView the alert was
        // handled here.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Log.i("webpage","网页标题:" + title);
    }
};
