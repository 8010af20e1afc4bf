/*
 * Backs a ListView of purchase demands: setDemands swaps in the list, and getView inflates or
 * reuses a row, binds title, quantity, unit and creation time from the Demand at that position,
 * and makes the row open the demand detail screen. setDemands never calls notifyDataSetChanged, so
 * callers must refresh the view themselves after setting data.
 */
package com.ralrenix.hsy.activity.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.demand.DemandDetailActivity;
import com.ralrenix.hsy.activity.index.holder.DemandHolder2;
import com.ralrenix.hsy.model.Demand;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 首页采购需求列表
 */
public class DemandAdapter2 extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount returns 0 before the first setDemands; setDemands keeps a reference
     * to the caller's list, so later changes to that list show up on the next refresh.
     */
    private List<Demand> demands = new ArrayList<>();

    public DemandAdapter2(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setDemands(List<Demand> demands) {
        this.demands = demands;
    }

    @Override
    public int getCount() {
        return demands.size();
    }

    @Override
    public Object getItem(int position) {
        return demands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DemandHolder2 holder;
        // A new row gets its holder fields filled by xUtils view injection and keeps the holder as
        // its tag. A recycled row reads that tag back, which works because this adapter only ever
        // tags rows with DemandHolder2.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_index_demand_item, parent, false);
            holder = new DemandHolder2();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DemandHolder2) convertView.getTag();
        }
        // The click listener set below is replaced on every bind, so a recycled row always opens
        // the demand now at its position. The id goes as a string under demandId, together with
        // isIndex set to true.
        Demand demand = demands.get(position);
        holder.nameView.setText(demand.getDemandTitle());
        holder.numView.setText(demand.getPurchaseQuantity());
        holder.unitView.setText(demand.getTheunit());
        holder.timeView.setText(demand.getCreateTime());
        // 跳转 需求详情
        convertView.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), DemandDetailActivity.class)
                .putExtra("demandId", String.valueOf(demand.getId())).putExtra("isIndex", true)));
        return convertView;
    }
}
