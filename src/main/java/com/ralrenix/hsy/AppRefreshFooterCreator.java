package com.ralrenix.hsy;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Supplies the default refresh footer for every SmartRefreshLayout, registered from
 * RalreNixApplication's static block.
 */
final class AppRefreshFooterCreator implements DefaultRefreshFooterCreator {
    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new com.scwang.smartrefresh.layout.footer.ClassicsFooter(context).setDrawableSize(20.0F);
    }
}
