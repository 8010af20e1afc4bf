// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown below the content while loading more. */
public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);

    void onStart();

    void onFinish();

    void setNoMoreData(boolean noMoreData);
}
