/*
 * Recolours the custom tab titles of a MallGoodsDialogFragment as the selection changes: the
 * selected title gets the app's highlight colour from the fragment's activity, the deselected one
 * turns black, and reselection only logs. Every tab must have a custom view containing
 * header_title; otherwise getCustomView returns null and the lookup throws.
 */
package com.ralrenix.hsy.activity.dialog;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.widget.TextView;

import com.ralrenix.hsy.R;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    /**
     * Kept so that the highlight colour can be resolved from the fragment's activity at each
     * selection.
     */
    final MallGoodsDialogFragment fragment;

    TabSelectedListener(MallGoodsDialogFragment fragment) {
        this.fragment = fragment;
    }

    // 选中
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.d("----选中---", "onTabSelected: --选中---");
        // 获取子布局文本
        TextView title = tab.getCustomView().findViewById(R.id.header_title);
        // 选中为主色调
        title.setTextColor(fragment.activity.getResources().getColor(R.color.hsy_icon_select));
    }

    // 未选中
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Log.d("----未选中---", "onTabSelected: ---未选中---");
        // 获取子布局文本
        TextView title = tab.getCustomView().findViewById(R.id.header_title);
        // 未选中为黑色
        title.setTextColor(Color.BLACK);
    }


    // 再次选中
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.d("----再次选中---", "onTabSelected: ---再次选中---");
    }
}
