/*
 * Receives a list from the server and opens a ModifyOrderDialog over the order detail screen. The
 * dialog gets the activity's current orderData together with that list. Any parsing or dialog
 * failure is caught and printed. Network errors and cancellation do nothing, so in those cases the
 * dialog never appears.
 */
package com.ralrenix.hsy.activity.order;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.dialog.ModifyOrderDialog;

import org.xutils.common.Callback;

class OrderModeCallback implements Callback.CommonCallback<String>{

    final OrderDetailActivity activity;

    OrderModeCallback(OrderDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);

            // If the reply has no data key, data is null and is handed to the dialog as it is.
            JSONArray data = jsonObject.getJSONArray("data");
            Log.d("====orderMode====", "onSuccess: "+data);
            ModifyOrderDialog modifyOrderDialog = new ModifyOrderDialog(activity,R.style.corners_dialog,activity.orderData,data);
            modifyOrderDialog.show();

        }catch (Exception e){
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
