/*
 * Lists the goods of one order as rows showing image, name, unit price, quantity, an optional spec
 * name and a line total. Tapping a row opens OrderDetailActivity for the order that goods belongs
 * to. The constructor is package-private, so only classes in this package can create the adapter;
 * OrderGroupAdapter builds one per order row. The purchaser flag is passed unchanged to the detail
 * screen as the "isPurchaser" extra.
 */
package com.ralrenix.hsy.activity.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.holder.PurchaseCreateOrderItemHolder;
import com.ralrenix.hsy.activity.mall.model.Goods;
import com.ralrenix.hsy.activity.order.OrderDetailActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OrderGoodsAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<Goods> goods;

    /**
     * Forwarded as the "isPurchaser" extra whenever a row opens the order detail.
     */
    private boolean purchaser;

    OrderGoodsAdapter(Context context, List<Goods> goods, boolean isPurchaser) {
        this.inflater = LayoutInflater.from(context);
        this.goods = goods;
        this.purchaser = isPurchaser;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows.
        if (goods != null && goods.size() > 0) {
            return goods.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (goods != null && goods.size() > 0) {
            return goods.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PurchaseCreateOrderItemHolder holder;
        // The holder is injected once per inflated row and reused through the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_purchase_create_order_goods_item, parent,false);
            holder = new PurchaseCreateOrderItemHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PurchaseCreateOrderItemHolder) convertView.getTag();
        }

        // Avatars longer than 20 characters are loaded with rounded square options. A null or
        // shorter value falls back to default_image, which also replaces any image left in a
        // recycled row.
        if (goods.get(position).getGoodsAvatars() != null && goods.get(position).getGoodsAvatars().length() > 20) {
            ImageOptions options = new ImageOptions.Builder()
                    .setIgnoreGif(false)
                    .setRadius(10)
                    .setSquare(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();
            x.image().bind(holder.getGoodsAvatars(), goods.get(position).getGoodsAvatars(), options);
        } else {
            holder.getGoodsAvatars().setImageResource(R.mipmap.default_image);
        }
        // The listener is reset on every bind and captures the current position, so a recycled row
        // opens the order of the goods it now shows.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), OrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("orderId", goods.get(position).getOrderId());
            intent.putExtra("isPurchaser", purchaser);
            v.getContext().startActivity(intent);
        });
        holder.getGoodsName().setText(goods.get(position).getGoodsName());
        // Unit price and unit are joined with a slash; for example, price 3.5 with unit "kg" shows
        // "¥3.5/kg".
        holder.getUnitName().setText("¥" + goods.get(position).getPrice() + "/" + goods.get(position).getUnitName());
        holder.getGoodsNum().setText("x" + goods.get(position).getNum());
        // Only null hides the spec label; an empty string still makes the label visible with no
        // text.
        if (goods.get(position).getGoodsPriceName() != null) {
            holder.getGoodsPriceName().setVisibility(View.VISIBLE);
            holder.getGoodsPriceName().setText(goods.get(position).getGoodsPriceName());
        } else {
            holder.getGoodsPriceName().setVisibility(View.GONE);
        }
        // The line total is price multiplied by quantity, rounded half-up to two places. For
        // example, price "3.5" with quantity 3 gives ¥10.50. A non-numeric price raises
        // NumberFormatException.
        holder.getSumPrice().setText("¥" + new BigDecimal(goods.get(position).getPrice()).multiply(new BigDecimal(goods.get(position).getNum())).setScale(2, RoundingMode.HALF_UP));

        return convertView;
    }
}
