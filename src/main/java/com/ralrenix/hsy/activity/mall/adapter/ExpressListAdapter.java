package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.OrderExpressActivity;
import com.ralrenix.hsy.activity.mall.holder.ExpressHolder;

import org.xutils.x;

/**
 * ListView adapter for a parcel tracking timeline in OrderExpressActivity, driven by a JSON array
 * of entries with datetime and remark. Each row draws a connector line above and below its entry.
 * The first entry hides its top line and uses black text, and the last hides its bottom line. The
 * text colors of the first inflated row are saved so that recycled rows can be set back to the
 * layout's default colors.
 */
public class ExpressListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private JSONArray express_list;
    private OrderExpressActivity orderExpressActivity;
    /**
     * Original text colors of the row layout, captured once from the first inflated row and used
     * to reset rows other than the first.
     */
    private ColorStateList datetimeColors;
    private ColorStateList remarkColors;

    public ExpressListAdapter(Context context, JSONArray express_list) {
        this.mInflater = LayoutInflater.from(context);
        this.express_list = express_list;
        // The context must be an OrderExpressActivity or this cast throws.
        orderExpressActivity = (OrderExpressActivity) context;
    }

    @Override
    public int getCount() {
        // The array must be non-null; unlike the other list adapters there is no null check, so a
        // null array throws here.
        return express_list.size();
    }

    @Override
    public Object getItem(int i) {
        try {
            // Any failure, such as an index out of range or an element that is not an object,
            // returns null instead of throwing.
            return express_list.getJSONObject(i);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ExpressHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_order_express_item, viewGroup, false);
            holder = new ExpressHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
            // Runs only once, before any row has been recolored, so the saved colors are the
            // layout's defaults rather than the black of the first row.
            if (datetimeColors == null) {
                datetimeColors = holder.datetime.getTextColors();
                remarkColors = holder.remark.getTextColors();
            }
        } else {
            holder = (ExpressHolder) convertView.getTag();
        }
        try {
            // The first row hides the top line and is highlighted; other rows get the default look
            // back, since views are recycled.
            holder.bottom_line.setVisibility(View.VISIBLE);
            if (i == 0) {
                holder.tvTopLine.setVisibility(View.INVISIBLE);
                holder.datetime.setTextColor(Color.BLACK);
                holder.remark.setTextColor(Color.BLACK);
            } else {
                holder.tvTopLine.setVisibility(View.VISIBLE);
                holder.datetime.setTextColor(datetimeColors);
                holder.remark.setTextColor(remarkColors);
            }
            // A one-entry list is both first and last, so it shows neither connector line.
            if (i == express_list.size() - 1) {
                holder.bottom_line.setVisibility(View.GONE);
            }
            holder.datetime.setText(express_list.getJSONObject(i).getString("datetime"));
            holder.remark.setText(express_list.getJSONObject(i).getString("remark"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
