/*
 * Links InfoActivity's WebView events to its UI. JavaScript alerts become native dialogs. Load
 * progress drives the activity's progress bar. Each page title received is put in the toolbar by
 * running ToolbarUtils.initToolbar again.
 */
package com.ralrenix.hsy.activity;

import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralrenix.hsy.utils.ToolbarUtils;

/**
 * 活动信息页面
 */
class InfoWebChromeClient extends WebChromeClient {
    final InfoActivity activity;

    InfoWebChromeClient(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        builder.setCancelable(false);
        builder.create().show();
        // The alert is confirmed at once, not when the button is pressed, so page script carries
        // on while the dialog is still open. Returning true stops the WebView from showing its own
        // dialog.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress ranges from 0 to 100 and is passed to the bar unchanged.
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        //更新标题
        ToolbarUtils.initToolbar(activity, activity.getSupportActionBar(), title, true, true);
    }
}
