package com.ralrenix.hsy;

import android.content.Context;

import com.ralrenix.hsy.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Supplies the default refresh footer for every SmartRefreshLayout, registered from
 * RalreNixApplication's static block.
 */
final class AppRefreshFooterCreator implements DefaultRefreshFooterCreator {
    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new com.scwang.smartrefresh.layout.c.c_2(context).a(20.0F);
    }
}
