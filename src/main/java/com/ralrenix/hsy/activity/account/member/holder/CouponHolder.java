/*
 * Holds the views of one coupon list row, bound by xUtils from the ids in the ViewInject
 * annotations, so an adapter can keep and reuse them instead of looking them up again. The getters
 * and setters only pass these references through.
 */
package com.ralrenix.hsy.activity.account.member.holder;

import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

import yyydjk.com.library.CouponView;

/**
 * 代金券列表项的视图持有者
 */
public class CouponHolder {

    /**
     * Each field stays null until injection has run on an inflated row view.
     */
    @ViewInject(R.id.coupon)
    private CouponView coupon;//代金券

    @ViewInject(R.id.sumPrice)
    private TextView sumPrice;//代金券总金额

    @ViewInject(R.id.discountPrice)
    private TextView discountPrice;//代金券抵扣金额

    @ViewInject(R.id.deliveryTime)
    private TextView deliveryTime;//代金券有效期

    public CouponView getCoupon() {
        return coupon;
    }

    public TextView getDeliveryTime() {
        return deliveryTime;
    }

    public TextView getDiscountPrice() {
        return discountPrice;
    }

    public TextView getSumPrice() {
        return sumPrice;
    }

    public void setCoupon(CouponView coupon) {
        this.coupon = coupon;
    }

    public void setDeliveryTime(TextView deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDiscountPrice(TextView discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setSumPrice(TextView sumPrice) {
        this.sumPrice = sumPrice;
    }
}
