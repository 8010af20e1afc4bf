/*
 * Holds one coupon row: the sumPrice and discountPrice texts and a couponStatus CheckBox. xUtils
 * fills the private fields through @ViewInject. Other code reaches them through the getters, and
 * the setters allow a view to be swapped in by hand.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 优惠券列表信息
 */
public class CouponDialogHolder {
	@ViewInject(R.id.sumPrice)
    private TextView sumPrice;
	@ViewInject(R.id.discountPrice)
    private TextView discountPrice;
	@ViewInject(R.id.couponStatus)
    private CheckBox couponStatus;

	public TextView getSumPrice() {
		return sumPrice;
	}
	public TextView getDiscountPrice() {
		return discountPrice;
	}
	public CheckBox getCouponStatus() {
		return couponStatus;
	}
	public void setSumPrice(TextView sumPrice) {
		this.sumPrice = sumPrice;
	}
	public void setDiscountPrice(TextView discountPrice) {
		this.discountPrice = discountPrice;
	}
	public void setCouponStatus(CheckBox couponStatus) {
		this.couponStatus = couponStatus;
	}
}
