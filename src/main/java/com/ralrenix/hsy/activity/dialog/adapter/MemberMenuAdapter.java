/*
 * Adapts a JSON array of menu entries to plain TextView rows built in code. Count, item and id all
 * follow the array's positions, and a view handed back by the list is reused.
 */
package com.ralrenix.hsy.activity.dialog.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Rows of the member popup menu: each entry's menuIcon beside its menuTitle.
 */
public class MemberMenuAdapter extends BaseAdapter {

    private final Context context;
    private final JSONArray menuItems;

    public MemberMenuAdapter(Context context, JSONArray menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.getJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to TextView, which holds because this adapter creates
        // no other kind of row.
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        JSONObject item = menuItems.getJSONObject(position);
        row.setText(item.getString("menuTitle"));
        // menuIcon is a drawable resource id shown left of the title; a missing value reads as 0,
        // which shows no icon.
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIntValue("menuIcon"), 0, 0, 0);
        row.setCompoundDrawablePadding(24);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Padding and the drawable gap are raw pixels, not dp.
        row.setPadding(32, 24, 32, 24);
        return row;
    }
}
