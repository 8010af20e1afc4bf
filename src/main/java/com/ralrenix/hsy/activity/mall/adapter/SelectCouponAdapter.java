/*
 * Shows the coupons the user can pick from, built by BaseQuickAdapter from the
 * activity_select_coupon layout. Coupons of type 1 get a checkbox and a color chosen by their
 * position; every other type is greyed out with a reason text. Toggling a checkbox asks the
 * coupon's activity to select or deselect that position. The checked state shown comes from
 * isCouponStatus.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.model.Coupon;

public class SelectCouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {
    /**
     * Used together with index, element by element. Item positions must stay within 0 to 4, or the
     * lookups throw ArrayIndexOutOfBoundsException.
     */
    private int[] couponColor = {R.color.orange, R.color.btn_logout_pressed, R.color.colorAccent, R.color.taoBao_orange, R.color.hsy_icon_select_blue};
    private int[] index = {1, 2, 3, 4, 5};

    public SelectCouponAdapter() {
        super(R.layout.activity_select_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        Log.d("===优惠券===", "convert: " + item);
        helper.setText(R.id.sumPrice, "¥" + item.getAmount());
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.deliveryTime, item.getStartTime() + " ~ " + item.getEndTime());
        CheckBox couponStatus = helper.getView(R.id.couponStatus);
        couponStatus.setChecked(item.isCouponStatus());
        if (item.getType() == 1) {
            helper.getView(R.id.title_info).setVisibility(View.GONE);
            helper.getView(R.id.couponStatus).setVisibility(View.VISIBLE);
            // A coupon gets the color at its own position only when typeId equals position + 1.
            // For example, position 2 with typeId 3 shows colorAccent; otherwise the first color
            // is used.
            if (item.getTypeId() == index[item.getPosition()]) {
                helper.getView(R.id.coupon).setBackgroundColor(mContext.getResources().getColor(couponColor[item.getPosition()]));
            } else {
                helper.getView(R.id.coupon).setBackgroundColor(mContext.getResources().getColor(couponColor[0]));
            }
            couponStatus.setOnClickListener(view -> {
                // The checkbox state is not flipped here; the activity receives the requested
                // state for this position.
                item.getActivity().selectCoupon(item.getPosition(), !item.isCouponStatus());
            });
        } else {
            helper.getView(R.id.title_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.couponStatus).setVisibility(View.INVISIBLE);
            helper.getView(R.id.coupon).setBackgroundColor(Color.GRAY);
            helper.itemView.setAlpha(0.8f);
            // Type 0 shows as not yet valid, type 2 as conditions not met, and any other type
            // except 1 as expired.
            helper.setText(R.id.title_info, item.getType() == 0 ? "未到使用时间" : item.getType() == 2 ? "未满足使用条件" : "已失效");
        }
    }
}
