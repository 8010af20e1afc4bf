/*
 * Binds one order's goods, held as a fastjson array of JSON objects, into list rows. Each row
 * shows the image, spec name, unit price, quantity and line subtotal, all under the merchant name
 * passed to the constructor. Rows are built with a view holder kept in each view's tag, and
 * tapping a row opens the goods page for its goodsId.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.holder.OrderDeatilViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 购物车订单列表
 */
public class OrderDetailsItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    /**
     * Read by index on every bind and on each click, so the array must keep its order while the
     * adapter is attached.
     */
    private JSONArray goods;
    private String merchName;
    private Context context;

    public OrderDetailsItemAdapter(Context context, JSONArray goods, String merchName) {
        this.context = context;
        this.goods = goods;
        mInflater = LayoutInflater.from(context);
        this.merchName = merchName;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        // An index outside the array, or an element that is not an object, yields null rather than
        // an exception.
        try {
            return goods.getJSONObject(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDeatilViewHolder holder;
        // A new row is inflated and its holder fields are injected by xUtils once. Recycled rows
        // reuse the holder stored in the tag, so every field set below overwrites what an earlier
        // row left.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_order_detail_item, parent, false);
            holder = new OrderDeatilViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderDeatilViewHolder) convertView.getTag();
        }

        try {
            final int i = position;
            // The listener reads goodsId when the row is clicked, not when it is bound, through
            // the captured index i. The new-task flag lets the start work from a context that is
            // not an activity.
            convertView.setOnClickListener((v) -> {
                try {
                    Intent intent = new Intent(v.getContext(), MallGoodsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("goodsId", goods.getJSONObject(i).getString("goodsId"));
                    v.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Only avatar strings longer than 20 characters are treated as image addresses;
            // shorter ones leave the image view as it is.
            if (goods.getJSONObject(i).getString("goodsAvatar").length() > 20) {
                ImageOptions options = new ImageOptions.Builder()
                        .setIgnoreGif(false)//是否忽略GIF格式的图片
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .build();
                x.image().bind(holder.goodsAvatars, goods.getJSONObject(i).getString("goodsAvatar"), options);
            }
            holder.className.setText(merchName);
            // A row without goodsPriceName gets an empty spec label, so a recycled row does not
            // keep earlier text.
            if (!goods.getJSONObject(i).containsKey("goodsPriceName")) {
                holder.check_value.setText("");
            } else {
                holder.check_value.setText(goods.getJSONObject(i).getString("goodsPriceName"));
            }
            // The unit price is read as a double and rounded half-up to two places for display,
            // e.g. 12.5 shows as ¥12.50.
            holder.macPrice.setText("¥" + new BigDecimal(goods.getJSONObject(i).getDouble("price")).setScale(2, RoundingMode.HALF_UP));
            holder.goodsName.setText(goods.getJSONObject(i).getString("goodsName"));
            // The subtotal uses the string form of price times the integer num, rounded half-up,
            // e.g. "12.345" × 3 = 37.035 → 37.04.
            BigDecimal sum_amount = new BigDecimal(goods.getJSONObject(i).getString("price"))
                    .multiply(new BigDecimal(goods.getJSONObject(i).getInteger("num"))).setScale(2, RoundingMode.HALF_UP);
            holder.sum_amount.setText("小计：¥" + sum_amount);
            holder.goodsNums.setText("X" + goods.getJSONObject(i).getInteger("num"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

}
