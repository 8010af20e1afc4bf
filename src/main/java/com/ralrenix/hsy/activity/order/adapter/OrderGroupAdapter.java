/*
 * Shows a list of orders, one row per OrderModel, each with its status, the counterpart's name,
 * the total and a nested OrderGoodsAdapter for its goods. Callers add orders with addItems and
 * reset the list with clear. Neither method calls notifyDataSetChanged, so the list redraws only
 * when the caller triggers a refresh. Each row's talk button opens ChatActivity with that order's
 * talk id and name.
 */
package com.ralrenix.hsy.activity.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.chat.ChatActivity;
import com.ralrenix.hsy.activity.order.holder.StoreViewHolder;
import com.ralrenix.hsy.activity.order.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class OrderGroupAdapter extends BaseAdapter {

    /**
     * Initialised empty so getCount and getView work before any call to addItems.
     */
    private List<OrderModel> items = new ArrayList<>();

    private LayoutInflater inflater;

    private boolean purchaser;

    public OrderGroupAdapter(Context context, boolean isPurchaser) {
        this.inflater = LayoutInflater.from(context);
        this.purchaser = isPurchaser;
    }

    public void clear() {
        // Drops all orders by swapping in a new empty list; the view changes only after the
        // adapter is notified.
        items = new ArrayList<>();
    }

    public void addItems(List<OrderModel> item) {
        // Appends to the end in the given order, so successive calls accumulate, for example page
        // after page.
        items.addAll(item);
    }

    @Override
    public int getCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (items != null && items.size() > 0) {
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
        StoreViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_order_item_test, parent, false);
            holder = new StoreViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder) convertView.getTag();
        }
        holder.getStatusName().setText(items.get(position).getStatusName());
        holder.getStoreName().setText(items.get(position).getTalkName());
        // The total is shown as given, after the "共计：¥" prefix, with no rounding or formatting.
        holder.getSumPrice().setText("共计：¥" + items.get(position).getSumPrice());

        // The nested adapter is rebuilt on every bind, using the row view's context and this
        // adapter's purchaser flag.
        OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(convertView.getContext(), items.get(position).getGoods(), purchaser);
        holder.getGoodsList().setAdapter(goodsAdapter);

        // The listener captures the current position, so a recycled row opens the chat for the
        // order it now shows.
        holder.getBtnTalk().setOnClickListener(v -> {
            v.getContext().startActivity(new Intent(v.getContext(), ChatActivity.class)
                    .putExtra("userId", items.get(position).getTalkId())
                    .putExtra("userName", items.get(position).getTalkName()));
        });
        return convertView;
    }
}
