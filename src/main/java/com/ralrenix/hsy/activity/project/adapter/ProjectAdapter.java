/*
 * Backs a ListView of projects with a fastjson array. Each row shows the project name, update time
 * and order total from one array object, and gets a click listener that opens that project's
 * details. Rows are recycled through a view holder kept in the view tag.
 */
package com.ralrenix.hsy.activity.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.project.holder.ProjectViewHolder;

import org.xutils.x;

public class ProjectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 before setItems is called.
     */
    JSONArray items = new JSONArray();

    public ProjectAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's array itself, and nothing is redrawn here; the caller must call
     * notifyDataSetChanged for the list to show it.
     */
    public void setItems(JSONArray items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        // An out-of-range position comes back as null instead of throwing.
        try {
            return this.items.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProjectViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.activity_business_project_item, parent, false);
            viewHolder = new ProjectViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProjectViewHolder) convertView.getTag();
        }
        try {
            // A new listener is bound on every call because a recycled row may now show a
            // different position.
            convertView.setOnClickListener(new ProjectItemClickListener(this, position));
            viewHolder.projectName.setText(this.items.getJSONObject(position).getString("projectName"));
            viewHolder.updateTime.setText(this.items.getJSONObject(position).getString("updatetime"));
            // The yuan sign goes after the value, so 1200 shows as "1200¥". A missing key gives
            // "null¥".
            viewHolder.totalOrders.setText(this.items.getJSONObject(position).getString("totalOrders") + "¥");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
