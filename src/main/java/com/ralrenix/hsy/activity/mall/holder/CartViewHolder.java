/*
 * Holds the views of one cart row, which xUtils fills through @ViewInject: a CheckBox, the
 * p_number and p_score texts, minus and plus image views, and the goods image and name. It also
 * holds the macPrice, check_value and minPurchase texts and a nested selectionList ListView.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 购物车详情列表信息
 */
public class CartViewHolder {
	@ViewInject(R.id.checks)
	public CheckBox checks;
	@ViewInject(R.id.p_number)
	public TextView p_number;
	@ViewInject(R.id.p_score)
	public TextView p_score;
	@ViewInject(R.id.minus)
	public ImageView minus;
	@ViewInject(R.id.goodsAvatars)
	public ImageView goodsAvatars;
	@ViewInject(R.id.goodsName)
	public TextView goodsName;
	@ViewInject(R.id.macPrice)
	public TextView macPrice;
	@ViewInject(R.id.check_value)
	public TextView check_value;
	@ViewInject(R.id.minPurchase)
	public TextView minPurchase;
	@ViewInject(R.id.selectionList)
	public ListView selectionList;
	@ViewInject(R.id.plus)
	public ImageView plus;
}
