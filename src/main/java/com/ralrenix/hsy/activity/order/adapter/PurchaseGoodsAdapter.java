/*
 * Renders purchase goods as non-clickable rows showing image, name, unit price, quantity, a spec
 * name for goods that have a price id, and a line total. OrderDeliveryAdapter uses it as the
 * nested list inside each of its rows. Tapping a goods image opens MallGoodsActivity with that
 * goods' id. isEnabled returns false for every row, so the image listener is the only part that
 * reacts to taps.
 */
package com.ralrenix.hsy.activity.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.holder.PurchaseCreateOrderItemHolder;
import com.ralrenix.hsy.activity.mall.model.GoodsModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PurchaseGoodsAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<GoodsModel> goods;

    public PurchaseGoodsAdapter(Context context, List<GoodsModel> goods) {
        this.inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows; an empty list also gives 0 through size.
        if (goods != null) {
            return goods.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        if (goods != null) {
            return goods.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PurchaseCreateOrderItemHolder holder;
        // The holder is injected once per inflated row and reused through the view tag.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_purchase_create_order_goods_item, viewGroup, false);
            holder = new PurchaseCreateOrderItemHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (PurchaseCreateOrderItemHolder) view.getTag();
        }

        // Avatars longer than 20 characters are loaded with rounded square options. A null or
        // shorter value shows default_image instead, which also clears any image left from a
        // recycled row.
        if (goods.get(i).getGoodsAvatar() != null && goods.get(i).getGoodsAvatar().length() > 20) {
            ImageOptions options = new ImageOptions.Builder()
                    .setIgnoreGif(false)
                    .setRadius(10)
                    .setSquare(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();
            x.image().bind(holder.getGoodsAvatars(), goods.get(i).getGoodsAvatar(), options);
        } else {
            holder.getGoodsAvatars().setImageResource(R.mipmap.default_image);
        }
        // The listener is set on the image only, not the row, and captures the current index to
        // pick the goods id.
        holder.getGoodsAvatars().setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), MallGoodsActivity.class);
            // NEW_TASK allows startActivity to run from the view's context even when that context
            // is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("goodsId", goods.get(i).getGoodsId());
            v.getContext().startActivity(intent);
        });
        holder.getGoodsName().setText(goods.get(i).getGoodsName());
        holder.getUnitName().setText("¥" + goods.get(i).getPrice() + "/" + goods.get(i).getUnit());
        holder.getGoodsNum().setText("x" + goods.get(i).getNum());

        // Logs every row's price id on each bind, under the "===priceId===" tag.
        Log.d("===priceId===", "getView: =====i======" + goods.get(i).getGoodsPriceId());

        //多规格商品
        if (goods.get(i).getGoodsPriceId() != null && goods.get(i).getGoodsPriceId().length() > 0) {
            holder.getGoodsPriceName().setVisibility(View.VISIBLE);
            holder.getGoodsPriceName().setText(goods.get(i).getGoodsPriceName());
        } else {
            holder.getGoodsPriceName().setVisibility(View.GONE);
        }

        // The total is set only when the price is non-empty; for example, "12.5" with quantity 2
        // shows ¥25.00, rounded half-up to two places. Otherwise the field keeps whatever text the
        // reused view already had.
        if (goods.get(i).getPrice() != null && goods.get(i).getPrice().length() > 0) {
            holder.getSumPrice().setText("¥" + new BigDecimal(goods.get(i).getPrice()).multiply(new BigDecimal(goods.get(i).getNum())).setScale(2, RoundingMode.HALF_UP));
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are disabled, so the list ignores taps on them.
        return false;
    }
}
