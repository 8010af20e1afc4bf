package com.ralrenix.hsy.activity.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.xutils.common.Callback;

/**
 * Shows the latest tracking entry. The "result" field is itself a JSON string, so it is parsed a
 * second time.
 */
class ExpressInfoCallback implements Callback.CommonCallback<String> {
    final MallOrderDetailsActivity activity;

    ExpressInfoCallback(MallOrderDetailsActivity mallOrderDetailsActivity) {
        this.activity = mallOrderDetailsActivity;
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onError(Throwable th, boolean z) {
    }

    public void onFinished() {
    }

    public void onSuccess(String str) {
        com.alibaba.fastjson.JSONArray jSONArray = JSON.parseObject(JSON.parseObject(str).getJSONObject("data").getJSONObject("expressData").getString("result")).getJSONArray("list");
        // Only entry 0 is used. An empty list throws, and nothing catches it here. Remarks longer
        // than 20 characters are cut to 20 and get "...".
        if (jSONArray.getJSONObject(0).getString("remark").length() > 20) {
            this.activity.packageInfo.setText(jSONArray.getJSONObject(0).getString("remark").substring(0, 20) + "...");
        } else {
            this.activity.packageInfo.setText(jSONArray.getJSONObject(0).getString("remark"));
        }
        this.activity.packageTime.setText(jSONArray.getJSONObject(0).getString("datetime"));
    }
}
