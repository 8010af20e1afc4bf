/*
 * Shows a full-screen walkthrough made of five inflated guide pages in a BGABanner, and reports
 * page changes to GuidePageChangeListener. Taps on items act only on the last page. There the code
 * sets the "not_first_into" preference, starts MainActivity, and finishes, so the guide is no
 * longer in the back stack.
 */
package com.ralrenix.hsy.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.base.BaseActivity2;
import com.ralrenix.hsy.utils.IntentUtils;
import com.ralrenix.hsy.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 引导页面
 */
@ContentView(R.layout.activity_guide_test)
public class GuideActivity extends BaseActivity2 {

    @ViewInject(R.id.guideBanner)
    private BGABanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 显示全屏
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // ORs FLAG_FULLSCREEN into the existing window flags rather than replacing them.
        attrs.flags = (attrs.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);

        // The order of the adds is the page order. The last view added is the page that ends the
        // guide.
        List vieList = new ArrayList<>();
        vieList.add(View.inflate(this, R.layout.view_guide_01, null));
        vieList.add(View.inflate(this, R.layout.view_guide_02, null));
        vieList.add(View.inflate(this, R.layout.view_guide_03, null));
        vieList.add(View.inflate(this, R.layout.view_guide_04, null));
        vieList.add(View.inflate(this, R.layout.view_guide_05, null));

        banner.setData(vieList);

        //监听页面切换
        banner.setOnPageChangeListener(new GuidePageChangeListener(this));

        banner.setDelegate((guideBanner, view, model, position) -> {
            // position counts from 0, so with five pages only position 4 ends the guide. Taps on
            // earlier pages do nothing.
            if (position == vieList.size() - 1) {
                // 标记引导结束
                PreferenceHelper.putBoolean("not_first_into", true);

                // 进主程序
                IntentUtils.startActivity(this, MainActivity.class);

                // 结束界面
                finish();
            }
        });
    }
}
