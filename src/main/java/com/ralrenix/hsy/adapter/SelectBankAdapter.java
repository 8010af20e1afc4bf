/*
 * List adapter for choosing a bank card: rows show the bank name and the last four digits of the
 * card number, reusing a BankCardHolder kept as the view tag. A tap goes through
 * SelectBankClickListener to an optional OnBankItemClickListener, which receives the card's JSON
 * object and position.
 */
package com.ralrenix.hsy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.holder.BankCardHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class SelectBankAdapter extends BaseAdapter {

    /**
     * Package-visible so SelectBankClickListener can reach it; while it is null, taps do nothing.
     */
    OnBankItemClickListener itemClickListener;
    private LayoutInflater inflater;
    JSONArray data;

    public void setOnItemClickListener(OnBankItemClickListener listener) {
        itemClickListener = listener;
    }

    public SelectBankAdapter(Context context, JSONArray data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public Object getItem(int position) {
        try {
            return data.getJSONObject(position);
        } catch (JSONException e) {
        }
        // Returns null when the entry is not a JSON object.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_select_bank_item, parent, false);
            holder = new BankCardHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BankCardHolder) convertView.getTag();
        }
        // Set again on each bind so a recycled row reports its new position.
        convertView.setOnClickListener(new SelectBankClickListener(this, position));
        try {
            // Only the last four characters are shown, in brackets, e.g. cardno 1234567812345678
            // has length 16, so substring(12, 16) gives (5678).
            int len = data.getJSONObject(position).getString("cardno").length();
            holder.bankNameView.setText(data.getJSONObject(position).getString("bankName"));
            holder.cardNoView.setText("(" + data.getJSONObject(position).getString("cardno").substring(len - 4, len) + ")");
        } catch (JSONException e) {
        }
        return convertView;
    }

    // 外部的点击事件监听器
    public interface OnBankItemClickListener {
        // 参数（被点击的view,对应的数据,被点击view的索引）
        void onItemClick(View view, JSONObject item, int position);
    }
}
