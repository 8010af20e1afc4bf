/*
 * Holds the views of one goods row in a cart listing: the goods image, a selection CheckBox, and
 * the name, price-name, unit and quantity texts. xUtils fills every field through @ViewInject.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 购物车商品详情列表信息
 */
public class CartGoodsItemHolder {
	@ViewInject(R.id.goodsAvatars)
	public ImageView goodsAvatars;
	@ViewInject(R.id.goodsStatus)
	public CheckBox goodsStatus;
	@ViewInject(R.id.goodsName)
	public TextView goodsName;
	@ViewInject(R.id.goodsPriceName)
	public TextView goodsPriceName;
	@ViewInject(R.id.unitName)
	public TextView unitName;
	@ViewInject(R.id.goodsNum)
	public TextView goodsNum;
}
