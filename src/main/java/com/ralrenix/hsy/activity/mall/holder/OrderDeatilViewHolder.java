/*
 * Holds one order-detail goods row, which xUtils fills through @ViewInject. It has the goods image
 * and name, and texts for check_value, pay_score, macPrice, goodsNums, sum_amount and className.
 * It also has a single btn_one Button.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 订单详情列表信息
 */
public class OrderDeatilViewHolder {
	@ViewInject(R.id.check_value)
	public TextView check_value;
	@ViewInject(R.id.pay_score)
	public TextView pay_score;
	@ViewInject(R.id.goodsAvatars)
	public ImageView goodsAvatars;
	@ViewInject(R.id.goodsName)
	public TextView goodsName;
	@ViewInject(R.id.btn_one)
	public Button btn_one;
	@ViewInject(R.id.macPrice)
	public TextView macPrice;
	@ViewInject(R.id.goodsNums)
	public TextView goodsNums;
	@ViewInject(R.id.sum_amount)
	public TextView sum_amount;
	@ViewInject(R.id.className)
	public TextView className;

}
