/*
 * Shows the owner's go-to-top button once its scroll view is at least 240 pixels down and hides it
 * above that. Tapping the button scrolls that same view back to the top.
 */
package com.ralrenix.hsy.activity.index;

import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;

class GoTopScrollListener implements NestedScrollView.OnScrollChangeListener {
    final CustomThemeActivity owner;
    GoTopScrollListener(CustomThemeActivity requestCallback) {
        this.owner = requestCallback;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.d("===滑动距离===", "onTouch: "+scrollY);
        // At scrollY 239 the button is hidden and at 240 it is shown; the click listener is set
        // again on each scroll event past that point.
        if(scrollY >= 240){
            // 显示
            owner.goTopButton.setVisibility(View.VISIBLE);
            owner.goTopButton.setOnClickListener(view -> {
                // 滑动到顶部
                v.fullScroll(View.FOCUS_UP);
            });
        }else {
            // 隐藏
            owner.goTopButton.setVisibility(View.INVISIBLE);
        }
    }
}
