/*
 * Backs a ListView of demand rows from a fastjson array. Callers append pages with addToList or
 * reset with clear. getView binds each row's title, delivery time, quantity and price through a
 * DemandHolder that is cached in the row view. Tapping a row opens DemandDetailActivity with that
 * row's id. The isIndex flag is set once in the constructor; it hides or shows the review-status
 * badge and is also passed on to the detail screen.
 */
package com.ralrenix.hsy.activity.demand.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.demand.DemandDetailActivity;
import com.ralrenix.hsy.activity.demand.holder.DemandHolder;

import org.xutils.x;

public class DemandAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private JSONArray data = new JSONArray();
    private boolean isIndex;

    public DemandAdapter(Context context, boolean type){
        this.mInflater = LayoutInflater.from(context);
        this.isIndex = type;
    }

    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void addToList(JSONArray list){
        data.addAll(list);
    }

    /**
     * Swaps in a new empty array instead of emptying the old one, and does not notify the list
     * either.
     */
    public void clear(){
        data = new JSONArray();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // An index outside the data makes get throw, and the catch turns that into null.
        try{
            return data.get(position);
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DemandHolder holder;
        // A row is inflated and its views injected only once; recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.activity_demand_item,parent,false);
            holder = new DemandHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder = (DemandHolder) convertView.getTag();
        }
        try {
            // The listener is set again on every bind, so a recycled view opens the row it now
            // shows rather than the one it was first made for.
            convertView.setOnClickListener(v -> {
                // 跳转 对象详情
                Intent intent = new Intent(v.getContext(), DemandDetailActivity.class);
                intent.putExtra("demandId",data.getJSONObject(position).getString("id"));
                intent.putExtra("isIndex",isIndex);
                v.getContext().startActivity(intent);
            });
            holder.demandName.setText(data.getJSONObject(position).getString("demandTitle"));
            holder.deliveryTime.setText(data.getJSONObject(position).getString("deliveryTime"));
            // Quantity and unit are joined with no space, so 50 and kg give 50kg; the next line
            // gives 12元/kg for a price of 12.
            holder.demandNum.setText(data.getJSONObject(position).getString("purchaseQuantity") + data.getJSONObject(position).getString("theunit"));
            holder.demandUnit.setText(data.getJSONObject(position).getString("intentionPrice") + "元/" + data.getJSONObject(position).getString("theunit"));
            if(isIndex){
                holder.statusName.setVisibility(View.GONE);
            }else {
                // 显示审核状态
                holder.statusName.setVisibility(View.VISIBLE);
                // Status 0 shows a blue pending badge, 1 a green approved badge, and any other
                // value a gray not-approved badge.
                if(data.getJSONObject(position).getInteger("status") == 0){
                    holder.statusName.setText("待审核");
                    holder.statusName.setSlantedBackgroundColor(Color.BLUE);
                }else if(data.getJSONObject(position).getInteger("status") == 1){
                    holder.statusName.setSlantedBackgroundColor(Color.rgb(73,204,95));
                    holder.statusName.setText("已通过");
                }else {
                    holder.statusName.setText("未通过");
                    holder.statusName.setSlantedBackgroundColor(Color.GRAY);
                }
            }
        } catch (Exception e) {
            // An exception while binding is only printed and the view is still returned, so one
            // bad row does not stop the list.
            e.printStackTrace();
        }

        return convertView;
    }
}
