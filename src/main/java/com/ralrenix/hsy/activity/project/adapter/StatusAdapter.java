/*
 * Draws the steps of a status as a vertical timeline. Each row shows one step's name, an icon and
 * a framed layout whose look depends on the step's agree and recordId keys and on the current step
 * index. ProjectStatusCallback fills it through clear and setData and then calls
 * notifyDataSetChanged, since neither method redraws by itself. The connector line above the first
 * row and the one below the last row are hidden, so the timeline has open ends.
 */
package com.ralrenix.hsy.activity.project.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.project.ProjectStatusActivity;
import com.ralrenix.hsy.activity.project.holder.StatusViewHolder;

import org.xutils.x;

public class StatusAdapter extends BaseAdapter {
    private ProjectStatusActivity activity;
    private Integer currentStep;
    private LayoutInflater inflater;
    private JSONArray items = new JSONArray();

    /**
     * The context is cast to ProjectStatusActivity, so any other context throws
     * ClassCastException. The activity supplies the red color for rejected steps.
     */
    public StatusAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.activity = (ProjectStatusActivity) context;
    }

    public void clear() {
        this.items = new JSONArray();
    }

    /**
     * step is the index of the step reached so far. getView compares it with the last index to
     * decide whether steps without a record count as done.
     */
    public void setData(JSONArray data, Integer step) {
        this.items = data;
        this.currentStep = step;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        StatusViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.activity_credit_status_item, parent, false);
            viewHolder = new StatusViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StatusViewHolder) convertView.getTag();
        }
        try {
            Log.d("----", "getView: " + this.items.getJSONObject(position));
            viewHolder.statusName.setText(this.items.getJSONObject(position).getString("statusName"));
            // INVISIBLE still keeps the top line's space, unlike the GONE used for the bottom line
            // of the last row.
            if (position == 0) {
                viewHolder.topLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.topLine.setVisibility(View.VISIBLE);
            }
            if (position == this.items.size() - 1) {
                viewHolder.bottomLine.setVisibility(View.GONE);
            } else {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
            // This gives four looks. A step without agree is done if it has a recordId (details
            // shown), if it is the first row, or if currentStep equals the last index; otherwise
            // it is pending. A step with agree 0 is rejected in red. Any other agree value counts
            // as done only with a recordId. For example, with three steps that have neither key
            // and currentStep 1, row 0 is done and rows 1 and 2 are pending; with currentStep 2,
            // all three are done.
            if (!this.items.getJSONObject(position).containsKey("agree")) {
                if (this.items.getJSONObject(position).containsKey("recordId")) {
                    viewHolder.statusImage.setImageResource(R.mipmap.status_success);
                    viewHolder.statusDetails.setVisibility(View.VISIBLE);
                    viewHolder.statusLayout.setBackgroundResource(R.drawable.edit_blue_shape);
                } else if (position == 0 || this.currentStep == this.items.size() - 1) {
                    // Without a record, the first step, or every step once the last one is reached, shows as done
                    viewHolder.statusDetails.setVisibility(View.GONE);
                    viewHolder.statusImage.setImageResource(R.mipmap.status_success);
                    viewHolder.statusLayout.setBackgroundResource(R.drawable.edit_blue_shape);
                } else {
                    viewHolder.statusDetails.setVisibility(View.GONE);
                    viewHolder.statusImage.setImageResource(R.mipmap.status_default);
                    viewHolder.statusLayout.setBackgroundResource(R.drawable.editsharp);
                }
            } else if (this.items.getJSONObject(position).getInteger("agree") == 0) {
                viewHolder.statusImage.setImageResource(R.mipmap.status_error);
                viewHolder.statusDetails.setVisibility(View.VISIBLE);
                viewHolder.statusDetails.setTextColor(this.activity.getResources().getColor(R.color.holo_red_light));
                viewHolder.statusLayout.setBackgroundResource(R.drawable.edit_red_shape);
            } else if (this.items.getJSONObject(position).containsKey("recordId")) {
                viewHolder.statusImage.setImageResource(R.mipmap.status_success);
                viewHolder.statusLayout.setBackgroundResource(R.drawable.edit_blue_shape);
                viewHolder.statusDetails.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusImage.setImageResource(R.mipmap.status_default);
                viewHolder.statusLayout.setBackgroundResource(R.drawable.editsharp);
                viewHolder.statusDetails.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
