/*
 * Renders the goods of an order grouped by delivery or pickup point, with one row per
 * OrderGoodsModel and a nested goods list inside each row. The mode and status passed at
 * construction decide which delivery fields every row shows. With mode 1, address and contact are
 * shown unless status is 2. With any other mode, contact and address are hidden, and the title
 * shows the warehouse location only for statuses 5, 10 and 11. Each row builds a fresh
 * PurchaseGoodsAdapter from its own goods.
 */
package com.ralrenix.hsy.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.holder.PurchaseCreateOrderHolder;
import com.ralrenix.hsy.activity.order.model.OrderGoodsModel;

import java.util.List;

import org.xutils.x;

public class OrderDeliveryAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Context context;

    private List<OrderGoodsModel> items;

    //1配送，其他为自提
    private int mode;

    //状态
    private int status;

    public OrderDeliveryAdapter(Context context, List<OrderGoodsModel> items, int mode, int status) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.status = status;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PurchaseCreateOrderHolder holder;
        // The holder is injected once per inflated row and reused through the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_purchase_create_order_goods, parent, false);
            holder = new PurchaseCreateOrderHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PurchaseCreateOrderHolder) convertView.getTag();
        }

        //配送
        if (mode == 1) {
            // In delivery mode, status 2 hides the whole delivery block. Any other status shows
            // it, with the address taken from the title and the contact formatted as name, two
            // spaces, then mobile.
            if (status == 2) {
                holder.getDeliveryInfo().setVisibility(View.GONE);
            } else {
                holder.getDeliveryInfo().setVisibility(View.VISIBLE);
                holder.getDeliveryAddress().setText(items.get(position).getTitle());
                holder.getDeliveryContact().setText(items.get(position).getContactsName() + "  "
                        + items.get(position).getContactsMobile());
            }
        }
        //自提
        else {
            // In pickup mode, contact and address are hidden in both branches; the branches differ
            // only in whether the title shows the "仓库所在地：" prefix followed by the row's title, or
            // is hidden.
            if (status == 5 || status == 10 || status == 11) {
                //隐藏
                holder.getDeliveryContact().setVisibility(View.GONE);
                holder.getDeliveryAddress().setVisibility(View.GONE);
                //显示仓库地址
                holder.getDeliveryTitle().setText("仓库所在地：" + items.get(position).getTitle());
            } else {
                holder.getDeliveryContact().setVisibility(View.GONE);
                holder.getDeliveryAddress().setVisibility(View.GONE);
                holder.getDeliveryTitle().setVisibility(View.GONE);
            }
        }
        // A new nested adapter is created on every bind, so the inner list always reflects this
        // row's goods even when the row view is recycled.
        PurchaseGoodsAdapter goodsAdapter = new PurchaseGoodsAdapter(context, items.get(position).getGoodsModels());
        holder.getGoodsList().setAdapter(goodsAdapter);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are disabled, so the list does not treat them as clickable or selectable.
        return false;
    }
}
