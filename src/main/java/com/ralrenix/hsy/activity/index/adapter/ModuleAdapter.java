/*
 * Renders home-page goods modules as a name plus an icon that Glide loads into moduleIcon. A tap
 * opens either the full class index or the goods list of one class, depending on whether the
 * module has an id. The constructor passes only the layout, so data arrives later through
 * BaseQuickAdapter's data methods.
 */
package com.ralrenix.hsy.activity.index.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallIndexActivity;
import com.ralrenix.hsy.activity.mall.MallIndicatorActivity;
import com.ralrenix.hsy.model.GoodsModule;

/**
 * 首页商品模块
 */
public class ModuleAdapter extends BaseQuickAdapter<GoodsModule, BaseViewHolder> {

    public ModuleAdapter() {
        super(R.layout.activity_index_module_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsModule item) {
        helper.setText(R.id.moduleName, item.className);
        // mContext is the context field provided by BaseQuickAdapter, not one this class stores.
        Glide.with(mContext).load(item.icon).into((ImageView) helper.getView(R.id.moduleIcon));
        // "查看更多" has no id and opens all classes; a module opens the goods of its class
        helper.itemView.setOnClickListener(v -> v.getContext().startActivity(item.id == null
                ? new Intent(v.getContext(), MallIndexActivity.class)
                : new Intent(v.getContext(), MallIndicatorActivity.class).putExtra("classId", item.id)));
    }
}
