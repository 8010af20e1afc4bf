// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
    public ClassicsHeader(Context context) {
        // Unlike the library's header, no arrow or last-update time is shown.
        super(context, "下拉可以刷新");
    }

    @Override
    public void onStart() {
        show(true, "正在刷新...");
    }

    @Override
    public void onFinish() {
        show(false, "刷新完成");
    }
}
