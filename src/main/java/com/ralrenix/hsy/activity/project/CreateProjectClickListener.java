/*
 * Opens AddProjectActivity from the list screen's menu button, starting it through the stored
 * ProjectActivity.
 */
package com.ralrenix.hsy.activity.project;

import android.content.Intent;
import android.view.View;

class CreateProjectClickListener implements View.OnClickListener {

    final ProjectActivity activity;

    CreateProjectClickListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent addBankCardIntent = new Intent(v.getContext(),AddProjectActivity.class);
        activity.startActivity(addBankCardIntent);
    }
}
