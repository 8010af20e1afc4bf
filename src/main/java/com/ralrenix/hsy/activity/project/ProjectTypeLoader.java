/*
 * Handles the project-type response. It shows each entry's typeName in the type spinner and stores
 * the first entry's id, parsed to int, as projectForm's type. It then attaches a
 * ProjectTypeSelectListener over the same array. If the array is empty or the first id is not
 * numeric, the exception is printed after the adapter is set, and no listener is attached.
 */
package com.ralrenix.hsy.activity.project;

import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class ProjectTypeLoader implements Callback.CommonCallback<String> {

    final AddProjectActivity activity;

    ProjectTypeLoader(AddProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONArray types = JSON.parseObject(result).getJSONArray("data");
            List<String> data = new ArrayList<>();
            // Array order fixes spinner order, so position i maps to types index i in the
            // listener.
            for (int i = 0; i < types.size(); i++) {
                data.add(types.getJSONObject(i).getString("typeName"));
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, data);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.projectTypeSpinner.setAdapter(spinnerAdapter);
            activity.projectTypeSpinner.setSelection(0, true);
            // The type is kept as an int, unlike the string ids of the other spinners; an id "4"
            // becomes 4.
            activity.projectForm.setProjectType(Integer.parseInt(types.getJSONObject(0).getString("id")));
            activity.projectTypeSpinner.setOnItemSelectedListener(new ProjectTypeSelectListener(this, types));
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
