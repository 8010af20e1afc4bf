/*
 * Copies the chosen type's id into the activity's projectTypeId and, parsed to int, into
 * projectForm's type.
 */
package com.ralrenix.hsy.activity.project;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;

class ProjectTypeSelectListener implements AdapterView.OnItemSelectedListener{

    final ProjectTypeLoader owner;
    final JSONArray types;

    ProjectTypeSelectListener(ProjectTypeLoader owner,JSONArray types) {
        this.owner = owner;
        this.types = types;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.activity.projectTypeId = this.types.getJSONObject(position).getString("id");
        // The id must be numeric text, because parsing happens here with no catch; for example "4"
        // is stored as 4.
        owner.activity.projectForm.setProjectType(Integer.parseInt(owner.activity.projectTypeId));
        Log.d("项目类别", "onItemSelected: "+owner.activity.projectTypeId);
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
