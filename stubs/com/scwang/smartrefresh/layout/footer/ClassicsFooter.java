// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        // Unlike the library's footer, no arrow is drawn; only the text and progress wheel show.
        super(context, "上拉加载更多");
    }

    @Override
    public void onStart() {
        show(true, "正在加载...");
    }

    @Override
    public void onFinish() {
        show(false, noMoreData ? "没有更多数据了" : "加载完成");
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        show(false, noMoreData ? "没有更多数据了" : "上拉加载更多");
    }
}
