/*
 * Shows the activity's progressBar while a page loads and hides it when loading ends, and logs
 * every URL the WebView asks about. Exactly one address is stopped with a toast; every other URL
 * gets the default behaviour.
 */
package com.ralrenix.hsy.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class OpenSwiftWebViewClient extends WebViewClient {
    final OpenSwiftActivity activity;

    OpenSwiftWebViewClient(final OpenSwiftActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onPageFinished(WebView webView, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("webview", "拦截url:" + url);
        if (url.equals("http://www.google.com/")) {
            Toast.makeText(activity, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
            // Returning true tells the WebView the load is handled here, so it does not navigate.
            return true;//表示我已经处理过了
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
