/*
 * Binds supplier cards with name, follower count plus the 人关注 suffix, a logo loaded by Glide, and
 * a horizontal strip of the supplier's goods drawn by a nested SupplierGoodsDemoAdapter. A tap
 * anywhere on the card opens SupplierDetailsActivity with userNo as holder.
 */
package com.ralrenix.hsy.activity.index.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.index.model.Supplier;
import com.ralrenix.hsy.activity.mall.SupplierDetailsActivity;
import com.ralrenix.hsy.activity.mall.adapter.SupplierGoodsDemoAdapter;

/**
 * 供应商卡片：名称、关注数和其商品
 */
public class SupplierCardAdapter extends BaseQuickAdapter<Supplier, BaseViewHolder> {

    public SupplierCardAdapter() {
        super(R.layout.activity_index_supplier_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Supplier item) {
        helper.setText(R.id.supplierName, item.enterpriseName);
        // follow is a String, so this is plain concatenation; a null follow would show as the text
        // null followed by the suffix.
        helper.setText(R.id.followNum, item.follow + "人关注");
        Glide.with(mContext).load(item.logo).into((ImageView) helper.getView(R.id.supplierAvatar));
        // A fresh inner adapter and layout manager are created on every bind, so a recycled card's
        // goods strip shows this supplier's goods and never the previous card's.
        SupplierGoodsDemoAdapter goodsAdapter = new SupplierGoodsDemoAdapter();
        goodsAdapter.setNewData(item.goodsArrays);
        RecyclerView goodsList = helper.getView(R.id.supplierList);
        goodsList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        goodsList.setAdapter(goodsAdapter);
        helper.itemView.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), SupplierDetailsActivity.class).putExtra("holder", item.userNo)));
    }
}
