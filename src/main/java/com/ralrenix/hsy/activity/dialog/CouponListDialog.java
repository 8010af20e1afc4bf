/*
 * Shows a bottom dialog listing coupons in a vertical RecyclerView, or an empty-state layout when
 * there are none. The constructor builds the list and makes the first empty/non-empty switch,
 * updateCoupons repeats that switch for new data on the same adapter, and onCreate sizes the
 * window to full screen width and two thirds of the screen height. The OK button only closes the
 * dialog.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.adapter.SelectCouponAdapter;
import com.ralrenix.hsy.activity.mall.model.Coupon;

import java.util.List;

public class CouponListDialog extends Dialog {

    private SelectCouponAdapter couponAdapter;

    public CouponListDialog(Context context, int theme, List<Coupon> coupons) {
        super(context, theme);
        View bottomDialogView = getLayoutInflater().inflate(R.layout.dialog_coupon_list, null);
        LinearLayout noDataLayout = bottomDialogView.findViewById(R.id.no_data_layout);
        RecyclerView rlCouponList = bottomDialogView.findViewById(R.id.couponList);
        Button btnOk = bottomDialogView.findViewById(R.id.btnOk);
        // The adapter is always created so that updateCoupons can fill it later.
        couponAdapter = new SelectCouponAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rlCouponList.setLayoutManager(llm);
        rlCouponList.setAdapter(couponAdapter);
        // A null or empty list shows the no-data layout and hides the list; the adapter is then
        // left without data.
        if (coupons != null && coupons.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            rlCouponList.setVisibility(View.VISIBLE);
            //默认执行
            couponAdapter.setNewData(coupons);
            couponAdapter.notifyDataSetChanged();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            rlCouponList.setVisibility(View.GONE);
        }

        btnOk.setOnClickListener(v->{
            dismiss();
        });

        super.setContentView(bottomDialogView);
    }

    /**
     * 更新优惠券列表
     */
    public void updateCoupons(List<Coupon> coupons) {
        // Same rule as the constructor, e.g. an empty list hides couponList and shows
        // no_data_layout; the list is handed to the adapter even when it is empty or null.
        boolean hasCoupons = coupons != null && coupons.size() > 0;
        // findViewById on the dialog finds these views because the constructor already set them as
        // the content view.
        findViewById(R.id.no_data_layout).setVisibility(hasCoupons ? View.GONE : View.VISIBLE);
        findViewById(R.id.couponList).setVisibility(hasCoupons ? View.VISIBLE : View.GONE);
        couponAdapter.setNewData(coupons);
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        getWindow().setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();                        //宽度设置为屏幕宽度
        // Integer division happens first: a 1920-pixel screen gives 1920/3 = 640, times 2 = 1280
        // pixels; a 1000-pixel screen gives 333 * 2 = 666.
        p.height = d.getHeight() / 3 * 2;
        p.alpha = 1.0f;
        // A dim amount of 0.5 darkens whatever lies behind the dialog by half.
        p.dimAmount = 0.5f;

        getWindow().setAttributes(p);     //设置生效
    }

}
