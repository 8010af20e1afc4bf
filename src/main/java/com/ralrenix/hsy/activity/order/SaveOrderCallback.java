/*
 * Handles the reply to saving a modified order from the order detail screen. It logs the parsed
 * reply, toasts data.message with the activity as context, and closes the screen when data.status
 * is 1. Errors and cancellations are only logged, so the user sees no toast for them.
 */
package com.ralrenix.hsy.activity.order;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

class SaveOrderCallback implements Callback.CommonCallback<String>{

    final OrderDetailActivity activity;

    SaveOrderCallback(final OrderDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try{
            JSONObject jsonObject = JSON.parseObject(result);
            Log.d("====修改结果====", "onSuccess: "+jsonObject);
            // A reply with no data object throws at the next step. The catch prints the error and
            // no toast is shown.
            JSONObject data = jsonObject.getJSONObject("data");
            // The server's message shows either way; only a saved order closes the screen.
            Toast.makeText(activity,data.getString("message"),Toast.LENGTH_SHORT).show();
            if (data.getInteger("status") == 1) {
                activity.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.d("====保存订单====", "onError: "+ ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Log.d("====保存订单====", "onCancelled: "+cex);
    }

    @Override
    public void onFinished() {

    }
}
