/*
 * Binds each exhibition booth to a row showing its booth number and company. Tapping the company
 * opens SupplierDetailsActivity for that merchant, and the booth's goods appear in a horizontal
 * list nested inside the row.
 */
package com.ralrenix.hsy.activity.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.index.model.ExhibitionBooth;
import com.ralrenix.hsy.activity.mall.SupplierDetailsActivity;
import com.ralrenix.hsy.activity.mall.adapter.SupplierGoodsDemoAdapter;

import java.util.List;

/**
 * 分区下的展位：展位号、企业和展品
 */
public class BoothAdapter extends BaseQuickAdapter<ExhibitionBooth, BaseViewHolder> {

    public BoothAdapter(Context context, List<ExhibitionBooth> boothList) {
        super(R.layout.activity_exhibition_booth_item, boothList);
    }

    public void addToList(List<ExhibitionBooth> boothList) {
        // Replaces the whole list rather than appending to it.
        setNewData(boothList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExhibitionBooth item) {
        helper.setText(R.id.boothName, item.getBoothName());
        helper.setText(R.id.merchantName, item.getMerchantName());
        // The merchant id is passed in the "holder" extra of the details screen.
        helper.getView(R.id.merchantName).setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), SupplierDetailsActivity.class).putExtra("holder", item.getMerchId())));
        // A new goods adapter and layout manager are made on every bind, so a recycled row never
        // keeps the goods of a previous booth.
        SupplierGoodsDemoAdapter goodsAdapter = new SupplierGoodsDemoAdapter();
        goodsAdapter.setNewData(item.getGoods());
        RecyclerView goodsList = helper.getView(R.id.boothGoods);
        goodsList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        goodsList.setAdapter(goodsAdapter);
    }
}
