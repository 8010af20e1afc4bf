package com.ralrenix.hsy.activity.project;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;

/**
 * Keeps the chosen purchase class id; unlike the project type, this id stays a string.
 */
class ProjectClassSelectListener implements AdapterView.OnItemSelectedListener {

    final ProjectClassLoader owner;
    final JSONArray types;

    ProjectClassSelectListener(ProjectClassLoader owner,JSONArray types) {
        this.owner = owner;
        this.types = types;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the array that built the adapter.
        owner.activity.projectClassId = this.types.getJSONObject(position).getString("id");
        Log.d("采购类别", "onItemSelected: "+owner.activity.projectClassId);
        owner.activity.projectForm.setProjectClass(owner.activity.projectClassId);
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
