package com.ralrenix.hsy.activity.project;

import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Fills the purchase class spinner from "data[].className".
 */
class ProjectClassLoader implements Callback.CommonCallback<String> {

    final AddProjectActivity activity;

    ProjectClassLoader(AddProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONArray types = JSON.parseObject(result).getJSONArray("data");
            List<String> data = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                data.add(types.getJSONObject(i).getString("className"));
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, data);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.projectClassSpinner.setAdapter(spinnerAdapter);
            // The listener is not attached yet, so the default id is set on the next line.
            activity.projectClassSpinner.setSelection(0, true);
            // An empty "data" array throws here, and the catch skips attaching the listener.
            activity.projectForm.setProjectClass(types.getJSONObject(0).getString("id"));
            activity.projectClassSpinner.setOnItemSelectedListener(new ProjectClassSelectListener(this, types));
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
