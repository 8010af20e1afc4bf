/*
 * Renders the goods inside one order group. Each row shows the image, name, unit price with unit,
 * quantity, an optional spec name and a two-place subtotal. The list comes from the constructor or
 * addToList, and tapping the image opens the goods page for that row's goodsId.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.holder.PurchaseCreateOrderItemHolder;
import com.ralrenix.hsy.activity.mall.model.Goods;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 购物车订单列表
 */
public class PurchaseCreateOrderItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Goods> goods;

    public PurchaseCreateOrderItemAdapter(Context context, List<Goods> goods) {
        mInflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    /**
     * Replaces the list reference only; nothing is refreshed here, so callers notify the adapter
     * themselves.
     */
    public void addToList(List<Goods> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // 数据集大小
        if (goods != null) {
            return goods.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list has been set, but still throws for an index past the end of a
        // set list.
        if (goods != null) {
            return goods.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //convertView为null的时候初始化convertView。
        PurchaseCreateOrderItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_purchase_create_order_goods_item, parent, false);
            holder = new PurchaseCreateOrderItemHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PurchaseCreateOrderItemHolder) convertView.getTag();
        }
        // An avatar that is null or at most 20 characters long falls back to the default image,
        // which also replaces any picture left by a recycled row. Longer strings are loaded as
        // rounded, square, center-cropped images.
        if (goods.get(position).getGoodsAvatars() != null && goods.get(position).getGoodsAvatars().length() > 20) {
            ImageOptions options = new ImageOptions.Builder()
                    .setIgnoreGif(false)//是否忽略GIF格式的图片
                    .setRadius(10)
                    .setSquare(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();
            x.image().bind(holder.getGoodsAvatars(), goods.get(position).getGoodsAvatars(), options);
        } else {
            holder.getGoodsAvatars().setImageResource(R.mipmap.default_image);
        }
        // The lambda captures this bind's position and reads goodsId when clicked. The new-task
        // flag lets startActivity run from any context.
        holder.getGoodsAvatars().setOnClickListener((v) -> {
            Intent intent = new Intent(v.getContext(), MallGoodsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("goodsId", goods.get(position).getGoodsId());
            v.getContext().startActivity(intent);
        });
        holder.getGoodsName().setText(goods.get(position).getGoodsName());
        // Shows price and unit as "¥price/unit", e.g. price 2.5 and unit kg give "¥2.5/kg".
        holder.getUnitName().setText("¥" + goods.get(position).getPrice() + "/" + goods.get(position).getUnitName());
        holder.getGoodsNum().setText("x" + goods.get(position).getNum());
        // Visibility of the spec label depends on goodsPriceId, not on the name itself, and is set
        // on every bind because rows are recycled.
        if (goods.get(position).getGoodsPriceId() != null) {
            holder.getGoodsPriceName().setVisibility(View.VISIBLE);
            holder.getGoodsPriceName().setText(goods.get(position).getGoodsPriceName());
        } else {
            holder.getGoodsPriceName().setVisibility(View.GONE);
        }
        // The subtotal is price times num, rounded half-up to two places, e.g. 2.5 × 4 gives
        // 10.00.
        BigDecimal sumPrice = new BigDecimal(goods.get(position).getPrice()).multiply(new BigDecimal(goods.get(position).getNum()))
                .setScale(2, RoundingMode.HALF_UP);
        holder.getSumPrice().setText("¥" + sumPrice);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {

        return false;
    }

}
