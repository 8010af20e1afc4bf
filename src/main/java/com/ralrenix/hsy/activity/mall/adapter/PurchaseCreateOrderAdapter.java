/*
 * Lays out order confirmation as one row per CartGoods group, and each group gets its own inner
 * goods list rendered by a new PurchaseCreateOrderItemAdapter. The header of each row depends on
 * two constructor flags. With isChina it shows the group's address and contact. Otherwise it shows
 * a pickup or delivery place only for certain distribution modes and hides the rest.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.PurchaseCreateOrderActivity;
import com.ralrenix.hsy.activity.mall.holder.PurchaseCreateOrderHolder;
import com.ralrenix.hsy.activity.mall.model.CartGoods;

import java.util.List;

import org.xutils.x;

public class PurchaseCreateOrderAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CartGoods> cartGoods;
    /**
     * The constructor casts the given context, so this adapter can only be created from a
     * PurchaseCreateOrderActivity; any other context throws ClassCastException.
     */
    private PurchaseCreateOrderActivity activity;
    private boolean isChina;
    private int distributionModeId;

    public PurchaseCreateOrderAdapter(Context context, List<CartGoods> cartGoods, boolean isChina, int distributionModeId) {
        mInflater = LayoutInflater.from(context);
        this.cartGoods = cartGoods;
        this.activity = (PurchaseCreateOrderActivity) context;
        this.isChina = isChina;
        this.distributionModeId = distributionModeId;
    }

    /**
     * Swaps the list reference without notifying, so the caller has to call notifyDataSetChanged
     * for the rows to redraw.
     */
    public void addToList(List<CartGoods> cartGoods) {
        this.cartGoods = cartGoods;
    }

    @Override
    public int getCount() {
        // 数据集大小
        if (cartGoods != null) {
            return cartGoods.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (cartGoods != null) {
            return cartGoods.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //convertView为null的时候初始化convertView。
        PurchaseCreateOrderHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_purchase_create_order_goods, parent, false);
            holder = new PurchaseCreateOrderHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PurchaseCreateOrderHolder) convertView.getTag();
        }
        // When isChina is set, a null title hides the whole delivery block. Otherwise the title is
        // shown as the address, and the contact line joins name and mobile with two spaces.
        if (isChina) {
            if (cartGoods.get(position).getTitle() == null) {
                holder.getDeliveryInfo().setVisibility(View.GONE);
            } else {
                holder.getDeliveryInfo().setVisibility(View.VISIBLE);
                holder.getDeliveryAddress().setText(cartGoods.get(position).getTitle());
                holder.getDeliveryContact().setText(cartGoods.get(position).getContactsName() + "  " + cartGoods.get(position).getContactsMobile());
            }
        } else {
            // Modes 5, 10 and 11 keep only the title line, prefixed with the place label; every
            // other mode hides all three delivery views.
            if (distributionModeId == 5 || distributionModeId == 10 || distributionModeId == 11) {
                holder.getDeliveryContact().setVisibility(View.GONE);
                holder.getDeliveryAddress().setVisibility(View.GONE);
                holder.getDeliveryTitle().setText("提（交）货地（港口）：" + cartGoods.get(position).getTitle());
            } else {
                holder.getDeliveryContact().setVisibility(View.GONE);
                holder.getDeliveryAddress().setVisibility(View.GONE);
                holder.getDeliveryTitle().setVisibility(View.GONE);
            }
        }
        // A new inner adapter is built on each bind, so the nested goods list matches the current
        // group even when the row view is recycled.
        PurchaseCreateOrderItemAdapter adapter = new PurchaseCreateOrderItemAdapter(activity, cartGoods.get(position).getGoods());
        holder.getGoodsList().setAdapter(adapter);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {

        return false;
    }

}
