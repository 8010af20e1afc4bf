/*
 * Binds one product cell: two prices prefixed with ¥, the name, and an image loaded by Glide, with
 * a tap opening the product page for that goods id.
 */
package com.ralrenix.hsy.activity.index.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.model.Goods;

import java.util.List;

/**
 * Describe: 商品列表适配器
 */
public class GoodsAdapter2 extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public GoodsAdapter2(List<Goods> data) {
        super(R.layout.activity_custom_theme_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        TextView priceView = helper.getView(R.id.tv_price);
        // setFlags replaces every paint flag, leaving only strike-through and anti-aliasing; it
        // runs on each bind, so recycled cells keep the crossed-out look.
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        priceView.setText("¥" + item.getPrice());

        helper.setText(R.id.tv_macPrice, "¥" + item.getMacPrice());
        helper.setText(R.id.tv_goods_name, item.getGoodsName());
        // The listener captures this bind's item, so a recycled view always opens the goods it was
        // last bound to.
        helper.itemView.setOnClickListener(v -> {
            v.getContext().startActivity(new Intent(v.getContext(), MallGoodsActivity.class).putExtra("goodsId", item.getGoodsId()));
        });
        ImageView goodsAvatar = helper.getView(R.id.iv_goods_avatar);
        Glide.with(mContext).load(item.getGoodsAvatars()).into(goodsAvatar);
    }
}
