/*
 * Lists news items held as fastjson objects: addItems appends a page of results to one JSONArray
 * and clear drops them. getView shows each item's title and createTime and opens InfoActivity,
 * passing the item's id as nid.
 */
package com.ralrenix.hsy.activity.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.InfoActivity;

/**
 * 新闻资讯列表
 */
public class InfoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Starts as an empty array so addItems can always append. clear swaps in a new array instead
     * of emptying the old one, and neither method notifies the list view.
     */
    private JSONArray data = new JSONArray();

    public InfoAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void addItems(JSONArray list) {
        data.addAll(list);
    }

    public void clear() {
        data = new JSONArray();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no holder here, so each bind looks up both TextViews again with findViewById,
        // on new and recycled rows alike.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_index_info_item, parent, false);
        }
        JSONObject info = data.getJSONObject(position);
        ((TextView) convertView.findViewById(R.id.infoTitle)).setText(info.getString("title"));
        ((TextView) convertView.findViewById(R.id.infoTime)).setText(info.getString("createTime"));
        // 跳转 新闻详情
        convertView.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), InfoActivity.class).putExtra("nid", info.getString("id"))));
        return convertView;
    }
}
