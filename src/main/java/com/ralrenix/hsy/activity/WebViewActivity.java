/*
 * Opens a web page passed in through the intent. onCreate reads the "title" and "url" extras, sets
 * the title, and loads the url only if its scheme is http or https, appending a t parameter with
 * the current date so that every load uses a different URL. The WebView is then wired to
 * WebViewClientImpl and WebChromeClientImpl, JavaScript is enabled, and the activity is exposed to
 * page script as "android". Back steps through web history first, and onDestroy releases the view.
 */
package com.ralrenix.hsy.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralrenix.hsy.R;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_info)
public class WebViewActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.progressbar)
    ProgressBar progressBar;

    //先将WebViewClient赋给webviewclient一个对象
    private WebViewClient webViewClient = new WebViewClientImpl(this);

    //得到intent
    private String url;
    private String title;
    private WebChromeClient webChromeClient = new WebChromeClientImpl(this);

    /**
     * Page script reaches this as android.getClient; it only logs the string.
     */
    @JavascriptInterface
    public void getClient(String str) {
        Log.i("webview", "html调用客户端:" + str);
    }

    public void onCancel(View v) {
        finish();
    }

    /**
     * Returns false for null and for any other scheme, such as javascript: or file:. The
     * comparison ignores case, so HTTPS passes.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 初始化title
        */
        title = getIntent().getStringExtra("title");
        setTitle(title);

        /***
         * 显示 通过intent传递链接url
         */
        url = getIntent().getStringExtra("url");
        Log.d("url", "onCreate: =====" + url);
        if (isWebUrl(url)) {
            // The url is extended with "&t=" plus the Date's text, so ...?id=1 becomes
            // ...?id=1&t=<date text>. The load is queued before the settings below are applied.
            webView.loadUrl(url + "&t=" + new Date());
        }

        //给WebView设置WebViewClient对象

        webView.addJavascriptInterface(this, "android");    //添加js监听 这样html就能调用客户端
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        //得到webview设置
        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 不使用缓存，设置可以支持缩放
      webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("webview", "是否有上一个页面:" + webView.canGoBack());
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {  //点返回键 如果有上一个页面就返回上一个页面
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
