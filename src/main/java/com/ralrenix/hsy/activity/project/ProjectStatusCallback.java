/*
 * Loads the array at data.data of a status response into the status adapter of
 * ProjectStatusActivity, together with the current step parsed from status, then redraws the list.
 * Cancel, error and finish do nothing, so a failed request leaves the list as it was.
 */
package com.ralrenix.hsy.activity.project;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.xutils.common.Callback;

class ProjectStatusCallback implements Callback.CommonCallback<String> {
    final ProjectStatusActivity activity;
    final String status;

    ProjectStatusCallback(ProjectStatusActivity activity, String status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONArray data = JSON.parseObject(s).getJSONObject("data").getJSONArray("data");
            activity.statusAdapter.clear();
            // status must be a decimal integer. If parseInt throws, clear has already emptied the
            // items but no redraw follows, and the exception is only printed.
            activity.statusAdapter.setData(data, Integer.valueOf(Integer.parseInt(status)));
            activity.statusAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
