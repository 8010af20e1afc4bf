/*
 * Spinner selection handler that copies the chosen distribution mode into the order being edited
 * by ModifyOrderDialog. The spinner's rows were built from the same JSONArray, one row per entry.
 */
package com.ralrenix.hsy.activity.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.activity.order.model.OrderInfoModel;

class DistributionModeSelectListener implements AdapterView.OnItemSelectedListener {
    final ModifyOrderDialog dialog;
    final OrderInfoModel order;
    final JSONArray items;

    DistributionModeSelectListener(ModifyOrderDialog modifyOrderDialog, OrderInfoModel order, JSONArray jsonArray) {
        dialog = modifyOrderDialog;
        this.order = order;
        items = jsonArray;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
        // position indexes the same array that filled the spinner, so row 2 yields the id and name
        // of items[2]. The order model is changed in place, and ModifyOrderDialog reads its
        // distribution mode id again on submit.
        order.setDistributionModeId(items.getJSONObject(position).getInteger("id"));
        order.setDistributionModeName(items.getJSONObject(position).getString("distributionModeName"));
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
