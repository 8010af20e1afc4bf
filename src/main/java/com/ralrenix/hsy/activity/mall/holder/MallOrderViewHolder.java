/*
 * Holds one order-goods row, which xUtils fills through @ViewInject. It has the goods image and
 * texts for the name, class name, check_value, macPrice, pay_score, sum_amount and goodsNums. It
 * also has a quantity block: minus and plus buttons around a sumNums text inside the numLayout
 * RelativeLayout.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 订单列表信息
 */
public class MallOrderViewHolder {
	@ViewInject(R.id.goodsNums)
	public TextView goodsNums;
	@ViewInject(R.id.goodsAvatars)
	public ImageView goodsAvatars;
	@ViewInject(R.id.goodsName)
	public TextView goodsName;
	@ViewInject(R.id.className)
	public TextView className;
	@ViewInject(R.id.check_value)
	public TextView check_value;
	@ViewInject(R.id.macPrice)
	public TextView macPrice;
	@ViewInject(R.id.pay_score)
	public TextView pay_score;
	@ViewInject(R.id.sum_amount)
	public TextView sum_amount;

	@ViewInject(R.id.btn_minus)
	public Button btn_minus;
	@ViewInject(R.id.btn_plus)
	public Button btn_plus;
	@ViewInject(R.id.sumNums)
	public TextView sumNums;
	@ViewInject(R.id.numLayout)
	public RelativeLayout numLayout;
}
