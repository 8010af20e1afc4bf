package com.ralrenix.hsy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 已实名企业信息：每行一个名称和值（item_text, item_value）
 */
public class AccountInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private JSONArray data = new JSONArray();

    public AccountInfoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(JSONArray array) {
        data = array;
    }

    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public Object getItem(int position) {
        return data.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_is_real_item, parent, false);
        }
        try {
            ((TextView) convertView.findViewById(R.id.item_text)).setText(data.getJSONObject(position).getString("item_text"));
            ((TextView) convertView.findViewById(R.id.item_value)).setText(data.getJSONObject(position).getString("item_value"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
