/*
 * Holds a row's distribution-mode name text and a nested goods ListView, both filled by xUtils
 * @ViewInject from the row layout.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.ListView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class CartGoodsHolder {
    @ViewInject(R.id.distributionModeName)
    public TextView distributionModeName;
    @ViewInject(R.id.goodsList)
    public ListView goodsList;
}
