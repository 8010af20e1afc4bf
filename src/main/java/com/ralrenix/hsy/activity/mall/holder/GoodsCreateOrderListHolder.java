/*
 * Holds the dataTitle, price and num texts of one checkout sub-row, filled by xUtils @ViewInject.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 结算中心列表信息
 */
public class GoodsCreateOrderListHolder{
    @ViewInject(R.id.dataTitle)
    public TextView dataTitle;
	@ViewInject(R.id.price)
    public TextView price;
	@ViewInject(R.id.num)
    public TextView num;
}
