/*
 * Binds Goods models into the same supplier item layout through BaseQuickAdapter, loading images
 * with Glide. Unlike SupplierGoodsAdapter, it loads any non-empty avatar string, and a tap passes
 * only the goodsId to the goods page.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.model.Goods;

public class SupplierGoodsDemoAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    public SupplierGoodsDemoAdapter() {
        super(R.layout.activity_supplier_goods_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        helper.setText(R.id.goods_name, item.getGoodsName());
        helper.setText(R.id.macPrice, "¥" + item.getPrice() + "/" + item.getUnitName());
        helper.setText(R.id.pay_num, item.getMinPurchase() + item.getUnitName() + "起购");
        helper.setText(R.id.address, item.getCountryName());

        // The listener is set on every bind, so a recycled row opens the goods it currently shows.
        helper.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), MallGoodsActivity.class);
            intent.putExtra("goodsId", item.getGoodsId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        });

        RequestBuilder<Drawable> builder;
        // Null or empty avatars load the app logo resource, so Glide always replaces the previous
        // image on a reused view.
        if (item.getGoodsAvatars() != null && item.getGoodsAvatars().length() > 0) {
            builder = Glide.with(mContext).load(item.getGoodsAvatars());
        } else {
            builder = Glide.with(mContext).load(R.mipmap.hsy_log);
        }
        builder.into((ImageView) helper.getView(R.id.goods_avatar));

    }
}
