/*
 * Handles the client-list response. It parses the "data" array and shows each entry's realname in
 * the client spinner. It stores the first entry's id as projectForm's principal and attaches a
 * ClientSelectListener that holds the same array, so positions map back to ids. For an empty array
 * the empty adapter is still set, then getJSONObject(0) throws; the exception is only printed and
 * no listener is attached.
 */
package com.ralrenix.hsy.activity.project;

import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class ClientLoader implements Callback.CommonCallback<String> {

    final AddProjectActivity activity;

    ClientLoader(AddProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONArray types = JSON.parseObject(result).getJSONArray("data");
            // Names are added in array order, so spinner position i matches types index i, which
            // the select listener depends on.
            List<String> data = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                data.add(types.getJSONObject(i).getString("realname"));
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, data);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.clientSpinner.setAdapter(spinnerAdapter);
            activity.clientSpinner.setSelection(0, true);
            // The listener is not attached yet, so the default first client's id is stored here
            // directly instead of through a selection callback.
            activity.projectForm.setPrincipal(types.getJSONObject(0).getString("id"));
            activity.clientSpinner.setOnItemSelectedListener(new ClientSelectListener(this, types));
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
