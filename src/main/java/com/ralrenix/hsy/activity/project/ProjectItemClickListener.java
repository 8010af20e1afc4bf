/*
 * Opens ProjectStatusActivity for the project shown on the details screen. It passes that
 * project's pno and status from the details JSON as intent extras and starts the screen through
 * the details activity reached via the callback.
 */
package com.ralrenix.hsy.activity.project;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

class ProjectItemClickListener implements View.OnClickListener {

    final ProjectDetailsCallback owner;
    final JSONObject project;

    ProjectItemClickListener(ProjectDetailsCallback owner,JSONObject project) {
        this.owner = owner;
        this.project = project;
    }

    @Override
    public void onClick(View v) {
        Intent statusIntent = new Intent(v.getContext(), ProjectStatusActivity.class);
        // The JSON key is lowercase "pno", but the extra key is "PNO" because that is what
        // ProjectStatusActivity reads.
        statusIntent.putExtra("PNO",project.getString("pno"));
        statusIntent.putExtra("status",project.getString("status"));
        this.owner.activity.startActivity(statusIntent);
    }
}
