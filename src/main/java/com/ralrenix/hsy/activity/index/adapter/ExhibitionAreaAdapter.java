/*
 * Shows exhibition area titles through BaseQuickAdapter and passes clicks back to the owning
 * ExhibitionActivity through selectArea with the area id. addToList replaces the whole data set
 * rather than appending to it.
 */
package com.ralrenix.hsy.activity.index.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.index.ExhibitionActivity;
import com.ralrenix.hsy.activity.index.model.ExhibitionArea;

import java.util.List;

/**
 * 展会分区标题，选中的分区高亮
 */
public class ExhibitionAreaAdapter extends BaseQuickAdapter<ExhibitionArea, BaseViewHolder> {
    private ExhibitionActivity activity;

    public ExhibitionAreaAdapter(ExhibitionActivity activity, List<ExhibitionArea> areas) {
        super(R.layout.activity_exhibition_area_item, areas);
        this.activity = activity;
    }

    public void addToList(List<ExhibitionArea> areas) {
        setNewData(areas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExhibitionArea item) {
        TextView areaName = helper.getView(R.id.areaName);
        areaName.setText(item.getAreaName());
        // The colour is chosen on every bind, highlight for a true status and black otherwise, so
        // a recycled row never keeps an old highlight.
        areaName.setTextColor(activity.getResources().getColor(item.isStatus() ? R.color.hsy_icon_select : R.color.black));
        helper.itemView.setOnClickListener(v -> activity.selectArea(item.getAreaId()));
    }
}
