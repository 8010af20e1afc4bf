/*
 * Backs a list of credit applications with a fastjson array of row objects. addToList and clear
 * only swap the array reference and never call notifyDataSetChanged, so the caller must do that
 * after either one. getView reuses rows through a CreditHolder kept in the view tag, then fills
 * three text fields from the row. Tapping a row opens one of two screens depending on the row's
 * status and passes the row's id as "applyId".
 */
package com.ralrenix.hsy.activity.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.business.CreditStatusActivity;
import com.ralrenix.hsy.activity.business.SubmitCreditActivity;
import com.ralrenix.hsy.activity.business.holder.CreditHolder;

import org.xutils.x;

/**
 * <p/>
 * 授信例表适配器
 *
 */
public class CreditListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts as an empty array so getCount returns 0 before any data is added.
     */
    private JSONArray data = new JSONArray();

    public CreditListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 添加数据到List集合中
     *
     * @param list
     */
    public void addToList(JSONArray list) {
        // Keeps the caller's array itself rather than appending to it, so this replaces whatever
        // was shown before.
        this.data = list;
    }

    /**
     * 清空list中的数据
     */
    public void clear() {
        this.data = new JSONArray();
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        try {
            // A position outside the array throws inside get, and the catch turns that into null.
            return this.data.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once the array is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CreditHolder holder = null;
        // A new row is inflated and its views injected once, and the holder is stored in the tag
        // so a recycled row skips the lookups.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.activity_credit_item, parent, false);
            holder = new CreditHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CreditHolder) convertView.getTag();
        }

        try {
            // The listener is set on every bind because a recycled row must capture its new
            // position, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // A status of 1 opens SubmitCreditActivity; any other value opens
                    // CreditStatusActivity.
                    if (data.getJSONObject(position).getInteger("status") == 1) {
                        intent = new Intent(v.getContext(), SubmitCreditActivity.class);
                    } else {
                        intent = new Intent(v.getContext(), CreditStatusActivity.class);
                    }
                    // NEW_TASK lets startActivity work even when the view's context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("applyId", data.getJSONObject(position).getString("id"));
                    v.getContext().startActivity(intent);
                }
            });
            holder.entityName.setText(this.data.getJSONObject(position).getString("entityName"));
            holder.updateTime.setText(this.data.getJSONObject(position).getString("updateTime"));
            holder.statusName.setText(this.data.getJSONObject(position).getString("statusName"));
        } catch (Exception e) {
            // A bad row is only logged, so the row is still returned with whatever fields were set
            // before the failure.
            e.printStackTrace();
        }

        return convertView;
    }

}
