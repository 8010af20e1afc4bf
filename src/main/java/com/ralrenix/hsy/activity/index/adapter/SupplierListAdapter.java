/*
 * Feeds one search-result ListView that shows either goods rows or shop rows, never a mix, because
 * the type passed to the latest addItems decides how every row is drawn. Goods rows show name,
 * class, unit price and minimum purchase and open MallGoodsActivity. Shop rows show name,
 * followers and logo plus a horizontal goods strip, and open SupplierDetailsActivity. Both kinds
 * read the same GoodsSupplier model and fill their holders with xUtils injection.
 */
package com.ralrenix.hsy.activity.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.index.holder.GoodsHolder;
import com.ralrenix.hsy.activity.index.holder.SupplierHolder;
import com.ralrenix.hsy.activity.index.model.GoodsSupplier;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.SupplierDetailsActivity;
import com.ralrenix.hsy.activity.mall.adapter.SupplierGoodsDemoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 搜索结果：type 0 为商品行，其它为店铺行（含店铺商品）
 */
public class SupplierListAdapter extends BaseAdapter {
    /**
     * Kept for inflating rows and for Glide; each new row is inflated through LayoutInflater.from
     * because no inflater is cached.
     */
    private Context context;
    private List<GoodsSupplier> data = new ArrayList<>();
    /**
     * Applies to all rows at once rather than to each item: 0 means goods and any other value
     * means shops. It is a boxed Integer, so type == 0 unboxes it and a null passed to addItems
     * would fail in getView.
     */
    private Integer type = 0;

    public SupplierListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends the items and overwrites type on each call. Callers should clear before switching
     * between goods and shop results, or the earlier rows are redrawn in the new layout.
     */
    public void addItems(List<GoodsSupplier> list, Integer type) {
        this.type = type;
        data.addAll(list);
    }

    /**
     * Swaps in a new empty list without notifying the view.
     */
    public void clear() {
        data = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types give ListView separate recycle pools, so a goods row is never handed back as
     * convertView for a shop row. getItemViewType agrees with the branch getView takes because
     * both read type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return type == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsSupplier item = data.get(position);
        // Example: after addItems(list, 1), getItemViewType is 1 at every position, and this test
        // sends each row to the else branch with activity_index_supplier_item and a
        // SupplierHolder.
        if (type == 0) {
            GoodsHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_index_goods_item, parent, false);
                holder = new GoodsHolder();
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (GoodsHolder) convertView.getTag();
            }
            holder.nameView.setText(item.getGoodsName());
            holder.classView.setText(item.getClassName());
            // With a price of 12.5 and a unit of 吨 the label reads ¥12.5/吨, and a minimum purchase
            // of 3 gives 3吨起购.
            holder.priceView.setText("¥" + item.getPrice() + "/" + item.getUnitName());
            holder.payNumView.setText(item.getMinPurchase() + item.getUnitName() + "起购");
            Glide.with(context).load(item.getGoodsAvatar()).into(holder.avatarView);
            convertView.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), MallGoodsActivity.class).putExtra("goodsId", item.getGoodsId())));
        } else {
            SupplierHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_index_supplier_item, parent, false);
                holder = new SupplierHolder();
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (SupplierHolder) convertView.getTag();
            }
            holder.nameView.setText(item.getSupplierName());
            holder.followNumView.setText(item.getFollowNum() + "人关注");
            Glide.with(context).load(item.getLogo()).into(holder.avatarView);
            // As in SupplierCardAdapter, the nested goods adapter and layout manager are rebuilt
            // on each bind so a recycled row never keeps another shop's goods.
            SupplierGoodsDemoAdapter goodsAdapter = new SupplierGoodsDemoAdapter();
            goodsAdapter.setNewData(item.getGoodsList());
            holder.listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.listView.setAdapter(goodsAdapter);
            convertView.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), SupplierDetailsActivity.class).putExtra("holder", item.getUserNo())));
        }
        return convertView;
    }
}
