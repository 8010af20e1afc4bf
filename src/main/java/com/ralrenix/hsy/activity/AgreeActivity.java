/*
 * Shows the agreement for one order in a WebView. onCreate reads the order id from the rid extra,
 * posts it with the token to the agreement endpoint and passes this activity to AgreeLoadCallback.
 * It then enables JavaScript, registers this activity as a script bridge named android, and
 * attaches its own client objects. The back key steps through WebView history before leaving the
 * screen, and onDestroy tears the WebView down first.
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

@ContentView(R.layout.activity_agree)
public class AgreeActivity extends BaseActivity {


    @ViewInject(R.id.webview)
    WebView webView;
    @ViewInject(R.id.progressbar)
    ProgressBar progressBar;

    private String orderId;
    /**
     * Both clients are built with this activity when the object is created, before onCreate runs,
     * and are attached to the WebView in onCreate.
     */
    private WebViewClient webViewClient = new AgreeWebViewClient(this);
    private WebChromeClient webChromeClient = new AgreeWebChromeClient(this);


    /**
     * 定义一个与JavaScript交互的接口
     */
    @JavascriptInterface
    public void getClient(String data) {
        // Page script reaches this as android.getClient through the bridge added in onCreate, and
        // it only logs the text; bridge methods run on a WebView background thread, not the UI
        // thread.
        Log.i("agree_web", "html调用客户端:" + data);
    }

    public void onCancel(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查看协议");

        orderId = getIntent().getStringExtra("rid");

        // The request is sent before the WebView is configured; if the rid extra is absent,
        // orderId is null and is still added to the body.
        RequestParams params = new RequestParams("https://api.example/agree/agree");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderId);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new AgreeLoadCallback(this));

        // Only methods marked @JavascriptInterface, here getClient, can be called from page script
        // under the name android.
        webView.addJavascriptInterface(this, "android");//添加js监听 这样html就能调用客户端
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so an agreement page is not shown from
        // a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and nulled before super.onDestroy, so nothing later in teardown
        // may use webView.
        webView.destroy();
        webView = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("agree_web", "是否有上一个页面:" + webView.canGoBack());
        // Back first pops WebView history; only with no earlier page, or for any other key, does
        // default handling run, which for back finishes the activity.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {//点击返回按钮的时候判断有没有上一页
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
