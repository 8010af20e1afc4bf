package com.ralrenix.hsy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.InfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯列表适配器: 点击打开资讯详情
 */
public class InfoListAdapter extends BaseAdapter {

    private Context context;
    private JSONArray list;

    public InfoListAdapter(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.length();
    }

    @Override
    public Object getItem(int position) {
        return list.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_info_list_item, parent, false);
        }
        JSONObject info = list.optJSONObject(position);
        ((TextView) convertView.findViewById(R.id.info_title)).setText(info.optString("title"));
        ((TextView) convertView.findViewById(R.id.info_time)).setText(info.optString("createTime"));
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, InfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("nid", info.optString("id"));
            context.startActivity(intent);
        });
        return convertView;
    }
}
