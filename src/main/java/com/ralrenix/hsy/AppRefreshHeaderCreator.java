package com.ralrenix.hsy;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Supplies the default refresh header for every SmartRefreshLayout, registered from
 * RalreNixApplication's static block.
 */
final class AppRefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        //全局设置主题颜色
        layout.setPrimaryColorsId(R.color.hsy_icon_select, android.R.color.white);
        // The primary colours set above apply to the layout before this header is attached.
        return new com.scwang.smartrefresh.layout.header.ClassicsHeader(context);
    }
}
