/*
 * Shows AgreeActivity's progress bar when a page starts loading and hides it when loading
 * finishes, and blocks navigation to one fixed URL.
 */
package com.ralrenix.hsy.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class AgreeWebViewClient extends WebViewClient {
    final AgreeActivity activity;

    AgreeWebViewClient(AgreeActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //返回true 代表由你处理
        Log.i("webpage","拦截url:" + url);
        // Only an exact string match is blocked, so the same host with another path or scheme
        // still loads; returning true stops the WebView from loading it while a toast explains
        // why, and every other URL gets the default handling.
        if(url.equals("http://www.google.com/")){
            Toast.makeText(activity,"国内不能访问google,拦截该url",Toast.LENGTH_LONG).show();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
};
