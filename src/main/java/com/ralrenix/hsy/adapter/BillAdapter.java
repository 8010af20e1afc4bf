/*
 * List adapter for bill records: callers clear it and append pages of JSON bills with addAll, then
 * getView fills each reused BillHolder row with the bill number, type, time and a signed amount,
 * and a tap opens BdetailActivity for that bill's id.
 */
package com.ralrenix.hsy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BdetailActivity;
import com.ralrenix.hsy.holder.BillHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.x;

public class BillAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty; clear swaps in a new array and addAll appends to it, and neither calls
     * notifyDataSetChanged, so the caller must do that after changing the data.
     */
    private JSONArray data = new JSONArray();

    public BillAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        data = new JSONArray();
    }

    public void addAll(JSONArray array) throws JSONException {
        // Each element is read as a JSON object; a non-object element throws JSONException after
        // the earlier elements were already appended.
        for (int i = 0; i < array.length(); i++) data.put(array.getJSONObject(i));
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_bill_item, parent, false);
            holder = new BillHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BillHolder) convertView.getTag();
        }
        // The lambda reads the data field when clicked, so after clear or addAll it uses whichever
        // bill now sits at the captured position.
        convertView.setOnClickListener(v -> {

            try {
                Intent i = new Intent(v.getContext(), BdetailActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("bid", data.getJSONObject(position).getString("bid"));
                v.getContext().startActivity(i);
                Log.d("onclick", "你点击了" + data.getJSONObject(position).getString("bid").toString() + "条记录！");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        try {
            Log.d("---账单---", "getView: " + data.getJSONObject(position));
            holder.titleView.setText("账单号：" + data.getJSONObject(position).getString("bid"));
            holder.typeView.setText(data.getJSONObject(position).getString("btypename"));
            holder.timeView.setText(data.getJSONObject(position).getString("createtime"));

            //判断是支出还是收入，显示颜色不一样
            if (data.getJSONObject(position).optDouble("income", 0) > 0) {
                holder.statusView.setText("已收入");
                holder.moneyView.setText("+" + data.getJSONObject(position).getString("income"));
                holder.moneyView.setTextColor(Color.rgb(255, 0, 0));//红色
            } else {
                holder.statusView.setText("已付款");
                holder.moneyView.setText("-" + data.getJSONObject(position).getString("expenses"));
                holder.moneyView.setTextColor(Color.rgb(0, 0, 0));//黑色
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
