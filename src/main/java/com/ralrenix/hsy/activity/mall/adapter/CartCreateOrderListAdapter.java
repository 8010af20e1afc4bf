/*
 * Lists the price options of one order entry. Each row shows the option name, the price after a ¥
 * sign and the quantity followed by 件. CartCreateOrderAdapter creates one of these per row and
 * fills it through addToList. Rows reuse an xUtils-injected holder kept in the view tag.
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
 * 提交订单列表adapter
 */
public class CartCreateOrderListAdapter extends BaseAdapter {

    //声明变量
    private LayoutInflater mInflater;
    private List<GoodsPrice> selectionList = new ArrayList<>();// 存放数据对象

    public CartCreateOrderListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    // 设置数据列表
    public void addToList(List<GoodsPrice> goods) {
        // The caller's list is kept as is, and observers are not notified.
        selectionList = goods;
    }

    public void clear() {
        // A new empty list is swapped in rather than clearing, so the caller's list is left as it
        // was.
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
        // Rows are display-only and ignore ListView item clicks.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsCreateOrderListHolder holder;
        //如果缓存convertView为空，则需要创建View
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
        // Each value is appended in its string form; a num of 2 shows "2件".
        holder.dataTitle.setText(selectionList.get(position).getGoodsPriceName());
        holder.price.setText("¥" + selectionList.get(position).getPrice());
        holder.num.setText(selectionList.get(position).getNum() + "件");
        return convertView;
    }
}
