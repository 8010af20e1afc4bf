/*
 * Lists the suppliers of a themed activity by enterprise name only, with the list fixed at
 * construction and handed to BaseQuickAdapter.
 */
package com.ralrenix.hsy.activity.index.adapter;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.index.model.Supplier;
import com.ralrenix.hsy.activity.mall.SupplierDetailsActivity;

import java.util.List;

/**
 * 专题活动的供应商
 */
public class SupplierAdapter extends BaseQuickAdapter<Supplier, BaseViewHolder> {

    public SupplierAdapter(List<Supplier> data) {
        super(R.layout.activity_custom_theme_supplier, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Supplier item) {
        helper.setText(R.id.supplierName, item.enterpriseName);
        // Sends userNo under the extra key holder, the same key SupplierCardAdapter and
        // SupplierListAdapter use when they open SupplierDetailsActivity.
        helper.itemView.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), SupplierDetailsActivity.class).putExtra("holder", item.userNo)));
    }
}
