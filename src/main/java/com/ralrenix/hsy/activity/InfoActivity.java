/*
 * Shows an information page in a WebView, chosen by the "nid" intent extra. onCreate loads the
 * page and exposes this activity to page scripts as "android". It installs InfoWebChromeClient for
 * alerts, progress and titles, and InfoSslWebViewClient for page loading and certificate errors.
 * The back key steps through web history before leaving the screen. finish detaches the views, and
 * onDestroy destroys the WebView.
 */
package com.ralrenix.hsy.activity;

import android.os.Build;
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

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.activity_info)
public class InfoActivity extends BaseActivity2 {

    @ViewInject(R.id.webview)
    private WebView webView;

    @ViewInject(R.id.progressbar)
    ProgressBar progressBar;

    //定义WebViewClient对象，主要用于WebView的界面设置
    private WebViewClient webViewClient = new InfoWebViewClient(this);

    //定义WebChromeClient对象，主要用于WebView对js支持的处理
    private WebChromeClient webChromeClient = new InfoWebChromeClient(this);

    @Override
    public void finish() {
        // Removes every child of the decor view before finishing, so the WebView is already
        // detached from the window when onDestroy destroys it.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }
    /**
     * Page scripts can call this as android.getClient(...) through the interface registered in
     * onCreate. It only logs the string.
     */
    @JavascriptInterface
    public void getClient(String str) {
        Log.i("webview","html调用客户端:" + str);
    }

    public void onCancel(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置成浸透状态
        ActivityUtils.setImmersive(this);

        // 设置顶部工具栏
        ToolbarUtils.initToolbar(this, getSupportActionBar(), "", true, true);

        // A missing extra gives null, which ends up as the text "null" in the query.
        String nid = getIntent().getStringExtra("nid");
        //WebView加载web资源
        webView.loadUrl("https://biz.shop.example/info?id=" + nid + "&t=" + new Date());

        //注入js
        webView.addJavascriptInterface(this, "android");

        //添加支持js调用
        webView.setWebChromeClient(webChromeClient);

        //覆盖WebView
        webView.setWebViewClient(new InfoSslWebViewClient(this));

        WebSettings webSettings = webView.getSettings();

        //支持js
        webSettings.setJavaScriptEnabled(true);

        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //解决图片不显示
        webSettings.setBlockNetworkImage(false);

        //解决 由于安全策略 部分资源无法加载问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 设置可以支持缩放
        webSettings.setSupportZoom(true);

        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy. Clearing the field drops the reference to the
        // destroyed instance.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("webview", "是否有上一个页面:" + webView.canGoBack());
        // Intercepts only the back key, and only while the WebView has history. Otherwise default
        // handling runs and closes the screen.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {//点击返回按钮的时候判断有没有上一页
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes the activity before delegating to the default up-navigation handling.
        this.finish();
        return super.onSupportNavigateUp();
    }

}
