/*
 * Handles the create-project response. It reads data.status and data.message from the JSON and
 * shows the message as a toast in both outcomes. The add screen is closed only when status is 1;
 * otherwise the filled form stays open. Any parse failure is printed and shows nothing to the
 * user.
 */
package com.ralrenix.hsy.activity.project;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

class CreateProjectCallback implements Callback.CommonCallback<String> {

    final AddProjectActivity activity;

    CreateProjectCallback(AddProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject response = JSON.parseObject(result);
            Log.d("--发布项目--", "onSuccess: " + response);
            // getInteger returns an Integer, so a missing status unboxes to a NullPointerException
            // that the catch only prints, with no toast.
            int status = response.getJSONObject("data").getInteger("status");
            // Example: status 1 shows the message and finishes the screen; status 0 shows the
            // message and keeps the form for another try.
            if(status == 1) {
                Toast.makeText(activity,response.getJSONObject("data").getString("message"),Toast.LENGTH_LONG).show();
                activity.finish();
            } else {
                Toast.makeText(activity,response.getJSONObject("data").getString("message"),Toast.LENGTH_LONG).show();
            }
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
