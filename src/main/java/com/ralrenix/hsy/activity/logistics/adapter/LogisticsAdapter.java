/*
 * Shows logistics providers with a name, an optional price and a checkbox, writes each tick back
 * into the Logistics model, then reports it to the hosting screen. Inside OfferActivity every
 * change goes to setServiceChecked. Otherwise the context is cast to LogisticsActivity, and its
 * logisticsId field is set to the id of one ticked provider, or to null when none is ticked.
 */
package com.ralrenix.hsy.activity.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.logistics.LogisticsActivity;
import com.ralrenix.hsy.activity.logistics.OfferActivity;
import com.ralrenix.hsy.activity.logistics.model.Logistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务商列表适配器: 勾选服务商
 */
public class LogisticsAdapter extends BaseAdapter {

    private Context context;
    private List<Logistics> items = new ArrayList<>();

    public LogisticsAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Logistics> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_logistics_item, parent, false);
        }
        // The price label is left empty when price is null instead of showing a bare ¥.
        Logistics service = items.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(service.getName());
        ((TextView) convertView.findViewById(R.id.price)).setText(service.getPrice() == null ? "" : "¥" + service.getPrice());
        CheckBox check = convertView.findViewById(R.id.check);
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not fire the previous row's listener and change another provider.
        check.setOnCheckedChangeListener(null);
        check.setChecked(service.isChecked());
        check.setOnCheckedChangeListener((button, checked) -> {
            service.setChecked(checked);
            if (context instanceof OfferActivity) {
                ((OfferActivity) context).setServiceChecked(service.getLogisticsId(), checked);
            } else {
                // Example: unticking B while A stays ticked starts ticked at null, then the loop
                // finds A and stores A's id. Ticking C keeps C's id, because the loop only fills
                // ticked while it is null. When nothing stays ticked the field becomes null.
                String ticked = checked ? service.getLogisticsId() : null;
                for (Logistics row : items) {
                    if (ticked == null && row.isChecked()) {
                        ticked = row.getLogisticsId();
                    }
                }
                ((LogisticsActivity) context).logisticsId = ticked;
            }
        });
        return convertView;
    }
}
