/*
 * Shows a web page for one record inside a WebView. onCreate reads the "nid" intent extra and
 * URL-encodes it with the current time into the page's query string. It then loads the page and
 * attaches the JavaScript bridge, the chrome client and the page client. The page client shows the
 * progress bar when a page starts and hides it when the page finishes, and the chrome client fills
 * in the bar's progress in between. The Back key steps back through the WebView's history before
 * it leaves the activity.
 */
package com.ralrenix.hsy.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralrenix.hsy.R;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_info)
public class InfoBiologyActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.progressbar)
    private ProgressBar progressBar;
    private String biologyId;

    /**
     * Only shows or hides the progress bar at page start and finish; the progress value itself is
     * set by webChromeClient.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("WebLog", "拦截url:" + url);
            // The match is exact, so a URL that differs only in scheme, case or trailing slash is
            // not blocked and gets default handling. Returning true keeps the WebView from loading
            // the matched URL.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(
                        InfoBiologyActivity.this,
                        "国内不能访问google,拦截该url",
                        Toast.LENGTH_LONG)
                        .show();
                return true;// 表示我已经处理过了
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    };
    private WebChromeClient webChromeClient = new WebChromeClient() {


        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final  JsResult result) {
            // The dialog is shown natively and the script is confirmed at once, so page JavaScript
            // carries on without waiting for the OK button. Returning true stops the WebView from
            // showing its own alert.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // 按钮没有绑定事件，直接确认
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The WebView reports progress from 0 to 100 while a page loads.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("WebLog", "网页标题:" + title);
        }

    };

    //以下方法为html js调用的方法
    @JavascriptInterface
    public void getClient(String str) {
        // Page script reaches this through the object named "android" that onCreate registers; it
        // only logs the argument.
        Log.i("WebLog", "html调用客户端:" + str);
    }

    /**
     * Takes a View parameter so it can serve as a click handler, and just closes the screen.
     */
    public void onCancel(View v) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("相关报告与证明");
        // The activity may have no action bar, in which case getSupportActionBar returns null. The
        // empty catch lets the screen open without the Up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        biologyId = getIntent().getStringExtra("nid");
        // The t parameter is the current Date as text, so each visit requests a distinct URL. For
        // example, nid "12" gives biologyId=12&t= followed by the encoded date.
        webView.loadUrl("https://web.store.example/info/biology?biologyId=" + Uri.encode(biologyId) + "&t=" + Uri.encode(String.valueOf(new Date())));

        // 该方法传递的参数为html中的javascript对象名
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        WebSettings settings = webView.getSettings();
        // 允许webview对象使用js
        settings.setJavaScriptEnabled(true);
        // 不使用缓存
        settings.setCacheMode(2);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and its field cleared before super.onDestroy.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("WebLog", "是否有上一个页面:" + webView.canGoBack());
        // Only the Back key with history behind it is consumed. Other keys, and Back with no
        // earlier page, go to super, where Back closes the activity.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {// 存在上一页时回退到上一页
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow closes the screen rather than going back in the WebView's history.
        finish();
        return super.onSupportNavigateUp();
    }
}
