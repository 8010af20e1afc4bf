/*
 * Handles the provider-list response, requested with role "2". It shows each entry's realname in
 * the provider spinner and stores the first entry's id as projectForm's supplier. It then attaches
 * a ProviderSelectListener over the same array. An empty array throws at getJSONObject(0) after
 * the empty adapter is set, and the exception is only printed.
 */
package com.ralrenix.hsy.activity.project;

import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class ProviderLoader implements Callback.CommonCallback<String> {

    final AddProjectActivity activity;

    ProviderLoader(AddProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONArray types = JSON.parseObject(result).getJSONArray("data");
            List<String> data = new ArrayList<>();
            // Names go in array order, so spinner position i matches types index i for the select
            // listener.
            for (int i = 0; i < types.size(); i++) {
                data.add(types.getJSONObject(i).getString("realname"));
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, data);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.providerSpinner.setAdapter(spinnerAdapter);
            activity.providerSpinner.setSelection(0, true);
            // The listener is attached only after this, so the default first provider is stored
            // directly.
            activity.projectForm.setSupplier(types.getJSONObject(0).getString("id"));
            activity.providerSpinner.setOnItemSelectedListener(new ProviderSelectListener(this, types));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
