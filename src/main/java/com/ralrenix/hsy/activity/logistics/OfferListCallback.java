/*
 * Turns the quote-list response into Logistics items for OfferActivity and shows them. It expects
 * data.orderList to be an array of objects with serviceName, servicePrice, serviceID and isCheck.
 * It switches between the list and the empty-state layout by the array's size, and installs a new
 * adapter each time.
 */
package com.ralrenix.hsy.activity.logistics;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.activity.logistics.adapter.LogisticsAdapter;
import com.ralrenix.hsy.activity.logistics.model.Logistics;

import java.util.ArrayList;

import org.xutils.common.Callback;

class OfferListCallback implements Callback.CommonCallback<String> {
    final OfferActivity activity;

    OfferListCallback(OfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = JSON.parseObject(result);
            // services is replaced before parsing, so if any later step throws, the activity keeps
            // an empty or partly filled list and the adapter is not rebuilt.
            activity.services = new ArrayList<Logistics>();
            Log.d("---分类报价数据---", "onSuccess: " + json);
            JSONArray jsonarry = json.getJSONObject("data").getJSONArray("orderList");
            if (jsonarry.size() > 0) {
                activity.noDataLayout.setVisibility(View.GONE);
                activity.offerListView.setVisibility(View.VISIBLE);
            } else {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.offerListView.setVisibility(View.GONE);
            }
            for (int i = 0; i < jsonarry.size(); ++i) {
                Logistics service = new Logistics();
                service.setName(jsonarry.getJSONObject(i).getString("serviceName"));
                service.setPrice(jsonarry.getJSONObject(i).getString("servicePrice"));
                service.setLogisticsId(jsonarry.getJSONObject(i).getString("serviceID"));
                // isCheck 0 means unchecked and any other number means checked, for example 1 or
                // 2; a missing isCheck throws on unboxing and lands in the catch.
                if (jsonarry.getJSONObject(i).getInteger("isCheck") == 0) {
                    service.setChecked(false);
                } else {
                    service.setChecked(true);
                }


                activity.services.add(service);
            }
            activity.adapter = new LogisticsAdapter(activity);//创建适配器
            activity.offerListView.setAdapter(activity.adapter);
            activity.adapter.setItems(activity.services);
            activity.adapter.notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Errors, cancellation and completion are ignored, so a failed request leaves the screen
     * unchanged.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
