/*
 * Shows server-supplied HTML in a WebView. onCreate posts an authorized request whose reply
 * OpenSwiftCallback writes into webView, while OpenSwiftWebViewClient shows and hides progressBar
 * around page loads. Page script can call getClient through the "android" bridge. The back key
 * walks the WebView history before the screen closes, and onDestroy releases the WebView.
 */
package com.ralrenix.hsy.activity;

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

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_web)
public class OpenSwiftActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    WebView webView;
    @ViewInject(R.id.progressbar)
    ProgressBar progressBar;

    //先将WebViewClient赋给webviewclient一个对象
    private WebViewClient webViewClient = new OpenSwiftWebViewClient(this);

    private WebChromeClient webChromeClient = new OpenSwiftChromeClient(this);

    /**
     * Page script reaches this as android.getClient because the activity itself is registered as
     * the JavaScript interface; it only logs the string.
     */
    @JavascriptInterface
    public void getClient(String str) {
        Log.i("webview", "html调用客户端:" + str);
    }

    public void onCancel(View v) {
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 请求开通页面的内容
         */
        RequestParams params = new RequestParams("https://api.shop-server.example/send/openSwift");
        params.setHeader("Authorization", Token);
        // 10 * 60 * 60 gives 36000, used for both the connect timeout and the read timeout.
        params.setConnectTimeout(10 * 60 * 60);
        params.setReadTimeout(10 * 60 * 60);
        // The reply is handled later by OpenSwiftCallback, which reads the webView field injected
        // above.
        x.http().post(params, new OpenSwiftCallback(this));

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
        // The WebView is destroyed while the activity is still intact, and the field is cleared
        // before the superclass teardown so the activity holds no destroyed view.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("webview", "是否有上一个页面:" + webView.canGoBack());
        // Back is consumed only when the WebView has history; otherwise the key goes to the
        // default handling.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {  //点返回键 如果有上一个页面就返回上一个页面
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
