/*
 * Holds the views of one goods row on the order confirmation list: picture, name, specification, a
 * selection check box, quantity, line total and unit. xUtils fills the private fields from the ids
 * in @ViewInject when the holder is injected against one inflated row layout, and each getter
 * returns null until then. The holder only hands out views and keeps no data of its own.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/**
 * 确认订单item的holder类
 *
 */
public class PurchaseCreateOrderItemHolder {
	
	@ViewInject(R.id.goodsAvatars)
	private ImageView goodsAvatars;//商品图片
	
	@ViewInject(R.id.goodsName)
	private TextView goodsName;//商品名字
	
	@ViewInject(R.id.goodsPriceName)
	private TextView goodsPriceName;//商品规格
	
	/**
	 * Only the CheckBox is held. Its checked state is not mirrored in any field, so callers read
	 * and write it on the view itself.
	 */
	@ViewInject(R.id.goodsStatus)
	private CheckBox goodsStatus;//商品是否勾选
	
	@ViewInject(R.id.goodsNum)
	private TextView goodsNum;//商品数量
	
	/**
	 * A TextView, so it carries only the shown text of the total. No price arithmetic happens in
	 * this holder.
	 */
	@ViewInject(R.id.sumPrice)
	private TextView sumPrice;//商品总价
	
	@ViewInject(R.id.unitName)
	private TextView unitName;//计量单位

	public ImageView getGoodsAvatars() {
		return goodsAvatars;
	}

	public TextView getGoodsName() {
		return goodsName;
	}

	public TextView getGoodsNum() {
		return goodsNum;
	}

	public TextView getGoodsPriceName() {
		return goodsPriceName;
	}

	public CheckBox getGoodsStatus() {
		return goodsStatus;
	}

	public TextView getSumPrice() {
		return sumPrice;
	}

	public TextView getUnitName() {
		return unitName;
	}

	public void setGoodsAvatars(ImageView goodsAvatars) {
		this.goodsAvatars = goodsAvatars;
	}

	public void setGoodsName(TextView goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsNum(TextView goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setGoodsPriceName(TextView goodsPriceName) {
		this.goodsPriceName = goodsPriceName;
	}

	/**
	 * Like the other setters, this replaces the injected view reference and does nothing else.
	 */
	public void setGoodsStatus(CheckBox goodsStatus) {
		this.goodsStatus = goodsStatus;
	}

	public void setSumPrice(TextView sumPrice) {
		this.sumPrice = sumPrice;
	}

	public void setUnitName(TextView unitName) {
		this.unitName = unitName;
	}


	

	
}
