/*
 * Shows the latest parcel event on the order details screen. The reply's data.expressData.result
 * field holds a JSON string, which is parsed a second time, and the first entry of its list
 * supplies the remark and the time.
 */
package com.ralrenix.hsy.activity.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.xutils.common.Callback;

class ExpressInfoCallback implements Callback.CommonCallback<String> {
    final MallOrderDetailsActivity activity;

    ExpressInfoCallback(MallOrderDetailsActivity mallOrderDetailsActivity) {
        this.activity = mallOrderDetailsActivity;
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onError(Throwable ex, boolean isOnCallback) {
    }

    public void onFinished() {
    }

    public void onSuccess(String result) {
        com.alibaba.fastjson.JSONArray list = JSON.parseObject(JSON.parseObject(result).getJSONObject("data").getJSONObject("expressData").getString("result")).getJSONArray("list");
        // Remarks longer than 20 characters are cut to 20 and followed by an ellipsis, so a
        // 25-character remark shows as 23 characters. A remark of exactly 20 characters shows in
        // full.
        if (list.getJSONObject(0).getString("remark").length() > 20) {
            this.activity.packageInfo.setText(list.getJSONObject(0).getString("remark").substring(0, 20) + "...");
        } else {
            this.activity.packageInfo.setText(list.getJSONObject(0).getString("remark"));
        }
        this.activity.packageTime.setText(list.getJSONObject(0).getString("datetime"));
    }
}
