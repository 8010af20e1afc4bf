/*
 * Shows one themed activity page whose id comes from the launching intent. onCreate sets up the
 * toolbar, reads the id, posts one request through xUtils and passes the reply to a
 * ThemeRequestCallback. It also attaches a GoTopScrollListener that reads goTopButton from this
 * activity. The banner carousel is paused and resumed with the activity lifecycle, but only once
 * bannerImages holds at least two images.
 */
package com.ralrenix.hsy.activity.index;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_custom_theme)
public class CustomThemeActivity extends BaseActivity {
    @ViewInject(R.id.loadLayout)
    RelativeLayout loadLayout;
    @ViewInject(R.id.tips)
    TextView tips;

    private String activityId;
    /**
     * The request sends this page number with a fixed size of 20; nothing here changes it from 1.
     */
    private int page = 1;

    // 滚动容器
    @ViewInject(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    // banner头图
    List<String> bannerImages;
    @ViewInject(R.id.banner)
    MZBannerView banner;
    // 供应商列表
    @ViewInject(R.id.rv_supplier)
    RecyclerView supplierList;

    // 楼层列表
    @ViewInject(R.id.rv_floor)
    RecyclerView floorList;

    @ViewInject(R.id.iv_go_top)
    ImageView goTopButton;

    public void initData() {
        RequestParams params = new RequestParams("https://api.mall.example/info/getActiveInfo");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("page",String.valueOf(page));
        params.addBodyParameter("size","20");
        params.addBodyParameter("id",activityId);
        // Both timeouts are in milliseconds, so 36000 allows 36 seconds.
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new ThemeRequestCallback(this));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        // 设置专题标题
        ToolbarUtils.setupToolbar(this, getSupportActionBar(),"",true,true);
        // 接受专题参数
        activityId = getIntent().getStringExtra("id");
        //取得屏幕的宽度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // activityId must already be read at this point, because initData sends it as the id body
        // parameter.
        initData();
        // 监控滑动
        nestedScrollView.setOnScrollChangeListener(new GoTopScrollListener(this));
    }

    @Override
    public void onPause() {
        // Rotation is paused only when the banner exists and there are at least two images; with
        // no images yet, or a single image, nothing is paused.
        super.onPause();
        // 停止轮播
        if (null != bannerImages && bannerImages.size() > 1 && null != banner) {
            banner.pause();
        }
    }

    @Override
    protected void onResume() {
        // The same guard applies to restarting rotation, so a banner with fewer than two images is
        // never started here.
        super.onResume();
        // 开始轮播
        if (null != bannerImages && bannerImages.size() > 1 && null != banner) {
            banner.start();
        }
    }


}
