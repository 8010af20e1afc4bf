/*
 * Shows a web page in a WebView. The address is the launching intent's "url" extra with the
 * "merchId" extra appended as a query parameter. onCreate loads the page, attaches page and chrome
 * clients built around this activity, and configures JavaScript, DOM storage, zoom and no-cache
 * loading. The Back key steps through the WebView's history before leaving the screen. Finishing
 * clears the window's views, and destroying the activity destroys the WebView.
 */
package com.ralrenix.hsy.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.base.BaseActivity2;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_load_web)
public class LoadWebActivity extends BaseActivity2 {
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.progressbar)
    ProgressBar progressBar;
    private WebViewClient webViewClient = new LoadWebViewClient(this);
    private WebChromeClient webChromeClient = new LoadWebChromeClient(this);

    @Override
    public void finish() {
        // Removing every child of the decor view detaches the WebView and the rest of the layout
        // from the window before the activity finishes.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    @JavascriptInterface
    public void getClient(String params) {
        Log.i("orlin", "html调用客户端:" + params);
    }


    public void onCancel(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.hideStatusBar(this);
        ToolbarUtils.setupToolbar(this, getSupportActionBar(), "", true, true);

        String merchId = getIntent().getStringExtra("merchId");
        String url = getIntent().getStringExtra("url");
        // Both extras come from getStringExtra, so a missing one is concatenated as the text
        // "null". For example, url "page" and merchId "7" load "page?merchId=7".
        webView.loadUrl(url + "?merchId=" + merchId);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);


        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);       //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);   //支持自动加载图片
        // LOAD_NO_CACHE makes every load fetch from the network, even though the app cache was
        // enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);        //关闭webview中缓存

        //support zoom，页面的缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    protected void onDestroy() {
        // The field is cleared after destroy so the destroyed WebView is no longer referenced by
        // this activity.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("orlin", "是否有上一个页面:" + webView.canGoBack());
        // Only the Back key, and only when there is history, is consumed here: the WebView goes
        // back one page and returning true keeps the activity open. Any other case falls through
        // to the default handling, which may finish the activity.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes the screen outright, without walking the WebView history
        // the way Back does.
        finish();
        return super.onSupportNavigateUp();
    }
}
