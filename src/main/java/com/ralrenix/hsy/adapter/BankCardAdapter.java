/*
 * List adapter that shows one row per bank card from a JSON array supplied at construction; rows
 * reuse a BankCardHolder stored as the view tag, and tapping a row opens the card detail screen
 * through BankCardClickListener.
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
import org.xutils.x;

public class BankCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Package-visible because BankCardClickListener reads the card from here at click time; the
     * adapter keeps the caller's array reference, so later changes to that array show up here.
     */
    JSONArray data;

    public BankCardAdapter(Context context, JSONArray data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the entry at position is not a JSON object.
        try {
            return data.getJSONObject(position);
        } catch (JSONException e) {
        }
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
            convertView = inflater.inflate(R.layout.activity_my_bank_item, parent, false);
            holder = new BankCardHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BankCardHolder) convertView.getTag();
        }
        // Set again on every bind because a recycled row must open the card for its new position.
        convertView.setOnClickListener(new BankCardClickListener(this, position));
        try {
            holder.bankNameView.setText(data.getJSONObject(position).getString("bankName"));
            holder.cardNoView.setText(data.getJSONObject(position).getString("cardnohide"));
        } catch (JSONException e) {
        }
        return convertView;
    }
}
