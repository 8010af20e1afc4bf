/*
 * Opens ProjectDetailsActivity for the project at one fixed list position and passes that
 * project's PNO.
 */
package com.ralrenix.hsy.activity.project.adapter;

import android.content.Intent;
import android.view.View;

import com.ralrenix.hsy.activity.project.ProjectDetailsActivity;

class ProjectItemClickListener implements View.OnClickListener {
    final ProjectAdapter adapter;
    final int position;

    ProjectItemClickListener(ProjectAdapter projectAdapter, int i) {
        this.adapter = projectAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), ProjectDetailsActivity.class);
        intent.setFlags(268435456);
        // The array is read at click time, so the PNO comes from whatever object sits at this
        // position in the adapter's current items.
        intent.putExtra("PNO", adapter.items.getJSONObject(position).getString("PNO"));
        view.getContext().startActivity(intent);
    }
}
