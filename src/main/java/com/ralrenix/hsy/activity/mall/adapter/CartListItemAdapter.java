/*
 * Lists the price options of one cart entry inside a cart row. It reuses the order-screen item
 * layout and holder, showing the option name, the ¥ price and the quantity in 件. CartListAdapter
 * creates one per cart row and fills it once with addItem.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.holder.GoodsCreateOrderListHolder;
import com.ralrenix.hsy.activity.mall.model.GoodsPrice;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 订单模块-购物车模块适配器
 */

public class CartListItemAdapter extends BaseAdapter {
    private List<GoodsPrice> dataList = new ArrayList<>();
    private LayoutInflater mInflater;


    public CartListItemAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public boolean addItem(List<GoodsPrice> dataList) {
        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list do not show here. An empty argument returns false.
        return this.dataList.addAll(dataList);
    }

    public void clear() {
        // Empties the list in place without notifying observers.
        this.dataList.clear();
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are display-only.
        return false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //如果缓存convertView为空，则需要创建View
        GoodsCreateOrderListHolder holder;
        if (convertView == null) {
            //根据自定义的Item布局加载布局
            convertView = mInflater.inflate(R.layout.activity_goods_create_order_list_item, parent, false);
            holder = new GoodsCreateOrderListHolder();
            x.view().inject(holder, convertView); //注入控件必须调用的方法
            convertView.setTag(holder);
        } else {
            //如果有缓存的convertView，直接利用
            holder = (GoodsCreateOrderListHolder) convertView.getTag();
        }
        // Count and row data both come from dataList, so every position from getView is within
        // range.
        holder.dataTitle.setText(dataList.get(position).getGoodsPriceName());
        holder.price.setText("¥" + dataList.get(position).getPrice());
        holder.num.setText(dataList.get(position).getNum() + "件");
        //返回一个布局给调用者
        return convertView;
    }


}
