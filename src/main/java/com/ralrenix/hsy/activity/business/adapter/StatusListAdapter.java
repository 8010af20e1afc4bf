/*
 * Draws the progress timeline of a credit application, one fastjson object per step. addToList
 * stores the steps together with an overall status number, and getView reads both. Each row shows
 * the step name and an optional "remarks createTime" line. The connecting lines are trimmed at the
 * first and last rows. An icon is chosen from the row's agree and nowStatus keys, falling back to
 * the position and the stored status.
 */
package com.ralrenix.hsy.activity.business.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.business.holder.StatusHolder;

import org.xutils.x;

/**
 * <p/>
 * 申请进度列表适配器
 *
 */
public class StatusListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray data = new JSONArray();
    /**
     * Set only by addToList; clear leaves it as it was.
     */
    private Integer status;

    public StatusListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 添加数据到List集合中
     *
     * @param list
     */
    public void addToList(JSONArray list, Integer status) {
        this.data = list;
        this.status = status;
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
            return this.data.get(position);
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

        StatusHolder holder = null;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.activity_credit_status_item, parent, false);
            holder = new StatusHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (StatusHolder) convertView.getTag();
        }

        try {
            Log.d("----", "getView: " + data.getJSONObject(position));
            holder.statusName.setText(this.data.getJSONObject(position).getString("statusName"));
            // Both keys must be present; otherwise the text is cleared so a recycled row does not
            // keep the previous step's content.
            if (this.data.getJSONObject(position).containsKey("remarks") && this.data.getJSONObject(position).containsKey("createTime")) {
                holder.statusContent.setText(this.data.getJSONObject(position).getString("remarks") + "    " + this.data.getJSONObject(position).getString("createTime"));
            } else {
                holder.statusContent.setText("");
            }

            // The top line is made INVISIBLE on the first row, which keeps its space, while the
            // bottom line on the last row is GONE and takes no space.
            if (position == 0) {
                holder.tvTopLine.setVisibility(View.INVISIBLE);
            } else {
                holder.tvTopLine.setVisibility(View.VISIBLE);
            }

            if (position == this.data.size() - 1) {
                holder.bottom_line.setVisibility(View.GONE);
            } else {
                holder.bottom_line.setVisibility(View.VISIBLE);
            }

            // A row with agree equal to 0 shows the error icon. A row with any other agree value
            // shows success if it has nowStatus and the default icon if it does not.
            if (this.data.getJSONObject(position).containsKey("agree")) {
                if (this.data.getJSONObject(position).getInteger("agree") == 0) {
                    holder.status_image.setImageResource(R.mipmap.status_error);
                } else {
                    if (this.data.getJSONObject(position).containsKey("nowStatus")) {
                        holder.status_image.setImageResource(R.mipmap.status_success);
                    } else {
                        holder.status_image.setImageResource(R.mipmap.status_default);
                    }
                }
            } else {
                if (this.data.getJSONObject(position).containsKey("nowStatus")) {
                    holder.status_image.setImageResource(R.mipmap.status_success);
                } else {
                    // Without agree or nowStatus, the first row always gets success. Other rows
                    // get success only when status equals size minus 1. That test does not depend
                    // on position, so with 4 rows and status 3 every such row shows success, while
                    // with status 2 only row 0 does. If status is null, unboxing throws and the
                    // catch leaves the icon unchanged.
                    if (position == 0 || status == this.data.size() - 1) {
                        holder.status_image.setImageResource(R.mipmap.status_success);
                    } else {
                        holder.status_image.setImageResource(R.mipmap.status_default);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
