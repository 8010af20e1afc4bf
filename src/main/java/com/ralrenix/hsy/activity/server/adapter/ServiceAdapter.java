package com.ralrenix.hsy.activity.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;

/**
 * 服务商列表适配器(分页追加)
 */
public class ServiceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray data = new JSONArray();

    public ServiceAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void updateItems(JSONArray list) {
        this.data.addAll(list);
    }

    public void clear() {
        this.data = new JSONArray();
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_server_offer_item, parent, false);
        }
        bind(convertView, data.getJSONObject(position));
        return convertView;
    }

    void bind(View item, JSONObject service) {
        ((TextView) item.findViewById(R.id.offerTitle)).setText(service.getString("serviceName"));
        ((TextView) item.findViewById(R.id.offerContent)).setText(service.getString("content"));
        ((TextView) item.findViewById(R.id.offerPrice)).setText(service.getString("contacts") + " " + service.getString("phone"));
    }
}
