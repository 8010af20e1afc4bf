/*
 * Lists the goods of an order in activity_reject_order_item rows, from a fastjson JSONArray whose
 * elements are objects with "goodsAvatar", "goodsName", "price" and "num". Values are shown as raw
 * strings without any parsing: price gets a ¥ prefix and quantity an X prefix.
 */
package com.ralrenix.hsy.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.order.holder.GoodsItemViewHolder;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RejectOrderAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private JSONArray items;

    public RejectOrderAdapter(Context context, JSONArray jsonArray) {
        this.inflater = LayoutInflater.from(context);
        this.items = jsonArray;
    }

    @Override
    public int getCount() {
        // The array must be non-null, since its size is read with no guard.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.getJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_reject_order_item, parent, false);
            holder = new GoodsItemViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsItemViewHolder) convertView.getTag();
        }
        // Avatars longer than 20 characters are bound, stretched with FIT_XY and not rounded;
        // shorter values leave the image view as it was.
        if (items.getJSONObject(position).getString("goodsAvatar").length() > 20) {
            ImageOptions options = new ImageOptions.Builder()
                    .setIgnoreGif(false)
                    .setImageScaleType(ImageView.ScaleType.FIT_XY)
                    .build();
            x.image().bind(holder.goodsAvatar, items.getJSONObject(position).getString("goodsAvatar"), options);
        }
        holder.goodsName.setText(items.getJSONObject(position).getString("goodsName"));
        // The price string is shown as given, with no rounding; for example, "9.9" appears as
        // ¥9.9.
        holder.goodsType.setText("¥" + items.getJSONObject(position).getString("price"));
        holder.goodsNum.setText("X" + items.getJSONObject(position).getString("num"));
        return convertView;
    }
}
