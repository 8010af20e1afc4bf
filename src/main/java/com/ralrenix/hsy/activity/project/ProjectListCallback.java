/*
 * Handles the project-list response. It shows noDataLayout and hides the list when the "data"
 * array is empty, and does the reverse otherwise. In both cases it installs a new ProjectAdapter
 * holding the array. Parse failures are only printed.
 */
package com.ralrenix.hsy.activity.project;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.activity.project.adapter.ProjectAdapter;

import org.xutils.common.Callback;

class ProjectListCallback implements Callback.CommonCallback<String> {

    final ProjectActivity activity;

    ProjectListCallback(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject response = JSON.parseObject(result);
            Log.d("--发布项目--", "onSuccess: " + response);
            // If "data" is missing, array is null and size() throws, so the previous visibility
            // and adapter stay as they were.
            JSONArray array = response.getJSONArray("data");
            if(array.size() <= 0) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.projectList.setVisibility(View.GONE);
            } else {
                activity.noDataLayout.setVisibility(View.GONE);
                activity.projectList.setVisibility(View.VISIBLE);
            }
            // A fresh adapter is made for each response, so each of the several reloads replaces
            // the list. The items are set after attaching the adapter, and notifyDataSetChanged
            // makes the list draw them.
            ProjectAdapter adapter = new ProjectAdapter(activity);
            activity.projectList.setAdapter(adapter);
            adapter.setItems(array);
            adapter.notifyDataSetChanged();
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
