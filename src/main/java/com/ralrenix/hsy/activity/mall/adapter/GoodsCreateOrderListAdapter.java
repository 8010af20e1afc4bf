/*
 * Lists the individual goods of one purchase group as rows of price name, unit price and quantity.
 * GoodsCreateOrderAdapter creates one of these for each outer row and fills it through addToList.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.holder.GoodsCreateOrderListHolder;
import com.ralrenix.hsy.activity.mall.model.MallGood;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Mall Goods data Adapter
 */
public class GoodsCreateOrderListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<MallGood> selectionList = new ArrayList<>();

    public GoodsCreateOrderListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void addToList(List<MallGood> selectionList) {
        // Stores the given reference without sending a change notification, so the new rows appear
        // only on the list's next layout or refresh.
        this.selectionList = selectionList;
    }

    public void clear() {
        // Also sends no notification; the view keeps its old rows until it lays out again.
        selectionList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return selectionList.size();
    }

    @Override
    public Object getItem(int position) {
        return selectionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // All rows are disabled, so the list ignores taps on them.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsCreateOrderListHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_goods_create_order_list_item, parent, false);
            holder = new GoodsCreateOrderListHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsCreateOrderListHolder) convertView.getTag();
        }

        holder.dataTitle.setText(selectionList.get(position).getPriceName());
        // Price and quantity are read straight from the MallGood, with a currency sign before the
        // price and a count unit after the quantity.
        holder.price.setText("¥"+selectionList.get(position).getPrice()+"");
        holder.num.setText(selectionList.get(position).getNum()+"件");
        return convertView;
    }

}
