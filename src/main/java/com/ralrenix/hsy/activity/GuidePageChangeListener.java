/*
 * Watches the guide pager, and its only effect is a debug log of each newly selected page index;
 * scroll offsets and scroll-state changes are ignored.
 */
package com.ralrenix.hsy.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * 引导页切换监听
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("GuideActivity", "onPageSelected: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
