/*
 * ListView adapter for the coupon choices in a dialog of PurchaseCreateOrderActivity. Each row
 * shows a coupon's amount, title and checked state, and is faded when the coupon cannot be used. A
 * tap on a row's check control does not change the coupon here. It calls the activity's
 * selectCoupon with the row index and the inverted status, and the new state appears when getView
 * runs again.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.PurchaseCreateOrderActivity;
import com.ralrenix.hsy.activity.mall.holder.CouponDialogHolder;
import com.ralrenix.hsy.activity.mall.model.Coupon;

import java.util.List;

import org.xutils.x;

public class CouponDialogAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Coupon> coupons;
    private PurchaseCreateOrderActivity activity;

    public CouponDialogAdapter(Context context, List<Coupon> coupons) {
        this.mInflater = LayoutInflater.from(context);
        this.coupons = coupons;
        // The context must be a PurchaseCreateOrderActivity, since row clicks call its
        // selectCoupon; any other context makes this cast throw.
        activity = (PurchaseCreateOrderActivity) context;
    }

    /**
     * @description 添加到list中
     */
    public void addToList(List<Coupon> coupons) {
        // Only swaps the reference and does not call notifyDataSetChanged, so the shown rows
        // change only when that is called separately.
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        if (coupons != null) {
            return coupons.size();
        }
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so the list's own item clicks do not fire and
        // selection goes only through the check control's listener.
        return false;
    }

    @Override
    public Object getItem(int i) {
        // A null list returns null, but an index outside a non-null list still throws from
        // List.get.
        if (coupons != null) {
            return coupons.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final CouponDialogHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_coupon_list_item, viewGroup, false);
            holder = new CouponDialogHolder();
            // xUtils injection fills the holder's view fields from the inflated row once; recycled
            // rows reuse the holder stored in the tag.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponDialogHolder) convertView.getTag();
        }
        // The last entry shows its amount with no currency sign and hides the discount text, so it
        // is treated as a special row. Other rows set the discount text back to VISIBLE, since
        // views are recycled.
        if (i == coupons.size() - 1) {
            holder.getSumPrice().setText(coupons.get(i).getAmount());
            holder.getDiscountPrice().setVisibility(View.GONE);
        } else {
            holder.getSumPrice().setText("¥" + coupons.get(i).getAmount());
            holder.getDiscountPrice().setVisibility(View.VISIBLE);
            holder.getDiscountPrice().setText(coupons.get(i).getTitle());
        }
        holder.getCouponStatus().setChecked(coupons.get(i).isCouponStatus());
        // Coupons that cannot be used are drawn at 60% opacity; usable ones are set back to full
        // opacity because rows are recycled.
        convertView.setAlpha(coupons.get(i).isCanUse() ? 1f : 0.6f);
        // The listener is replaced on each bind, so a recycled row always reports its current
        // index. It passes the opposite of the model's status, so a checked coupon asks to be
        // unchecked.
        holder.getCouponStatus().setOnClickListener(v -> activity.selectCoupon(i, !coupons.get(i).isCouponStatus()));
        return convertView;
    }


}
