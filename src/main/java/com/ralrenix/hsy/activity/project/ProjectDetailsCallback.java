/*
 * Fills the details screen from the response's data.projectData object and passes that object to a
 * ProjectItemClickListener on the status button. Views are written one after another, so a failure
 * partway through leaves the earlier ones filled and the later ones at their layout defaults. The
 * button is wired only when every step succeeds.
 */
package com.ralrenix.hsy.activity.project;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

class ProjectDetailsCallback implements Callback.CommonCallback<String> {

    final ProjectDetailsActivity activity;

    ProjectDetailsCallback(ProjectDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject response = JSON.parseObject(result);
            Log.d("-详情-", "onSuccess: " + response);
            // A missing data or projectData level throws a NullPointerException that the catch
            // prints, so no view is filled.
            JSONObject data = response.getJSONObject("data").getJSONObject("projectData");
            activity.projectNameView.setText(data.getString("projectName"));
            activity.projectTypeView.setText(data.getString("typeName"));
            activity.projectClassView.setText(data.getString("projectClass"));
            activity.providerView.setText(data.getString("supplierName"));
            // storageTerm is unboxed for the comparison, so a missing value throws here. Example:
            // 0 shows the fixed label, 15 shows "15天".
            if(data.getInteger("storageTerm") == 0) {
                activity.storageDateView.setText("不使用");
            } else {
                activity.storageDateView.setText(data.getInteger("storageTerm")+"天");
            }
            // The key is read exactly as spelled here; a deadline of 30 shows as "30天".
            activity.deadlineView.setText(data.getString("seliveryDeadline")+"天");
            // A percentage of 30 shows as "首付30%"; a missing value shows "null" between the text.
            activity.payWayView.setText("首付"+data.getString("percentage")+"%");
            activity.totalOrdersView.setText(data.getString("totalOrders")+"¥");
            activity.clientView.setText(data.getString("principalName"));
            // The listener keeps the whole projectData object and reads pno and status from it
            // only when clicked.
            activity.statusButton.setOnClickListener(new ProjectItemClickListener(this,data));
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
