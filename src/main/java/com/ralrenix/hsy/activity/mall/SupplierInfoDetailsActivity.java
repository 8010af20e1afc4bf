/*
 * Shows one announcement. It fetches the announcement by the "id" extra, puts its title in both
 * the toolbar and infoTitle, and renders its HTML content in a WebView. onCreate first gives the
 * toolbar an empty title, and onSuccess replaces it once the response arrives.
 */
package com.ralrenix.hsy.activity.mall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_supplier_info_details)
public class SupplierInfoDetailsActivity extends BaseActivity {
    @ViewInject(R.id.infoTitle)
    private TextView infoTitle;
    @ViewInject(R.id.webView)
    private WebView webView;
    /**
     * id comes from the intent extra; url holds the announcement's HTML content string, which is
     * rewritten before it is loaded.
     */
    private String id, url;

    public void initData() {
        RequestParams requestParams = new RequestParams("https://api.mall-service.example/announcement/announcement_detail");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("id", id);

        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.d("---详情----", "onSuccess: " + jsonObject);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The toolbar is set up a second time so its title shows the announcement
                    // title instead of the empty placeholder.
                    ToolbarUtils.setup(SupplierInfoDetailsActivity.this, getSupportActionBar(), data.getString("announcementTitle"), true, true);
                    infoTitle.setText(data.getString("announcementTitle"));
                    url = data.getString("announcementContent");
                    // The settings are applied on each successful response, before any content is
                    // loaded into the WebView.
                    final WebSettings settings = webView.getSettings();//获取WebSettings实例
                    settings.setJavaScriptEnabled(true);//支持JS
                    settings.setBlockNetworkImage(false);//下载图片
                    settings.setBuiltInZoomControls(true);//缩放
                    settings.setSupportZoom(false);//是否支持缩放
                    // Null or empty content leaves the WebView blank while the title is still
                    // shown.
                    if (url != null && url.length() > 0) {
                        // Prefixes every img tag with a full-width style; for example, <img
                        // src="a.png"> becomes <img style='width:100%' src="a.png">, so images fit
                        // the view's width.
                        url = url.replaceAll("<img", "<img style='width:100%'");
                        // The content is loaded as an HTML string with UTF-8 encoding; with a null
                        // base URL, relative links in it have no page address to resolve against.
                        webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        ActivityUtils.init(this);
        // The empty title is a placeholder until onSuccess sets the announcement title.
        ToolbarUtils.setup(this, getSupportActionBar(), "", true, true);
        initData();
    }
}
