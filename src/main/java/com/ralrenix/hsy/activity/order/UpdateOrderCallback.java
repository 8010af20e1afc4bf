/*
 * Handles an order update reply from the order detail screen. When data.status is 1, the server's
 * message is toasted and the screen closes; for any other status, only the message is toasted. A
 * missing data object or status throws inside the try, which prints the error and shows no toast.
 * Network errors and cancellations are ignored.
 */
package com.ralrenix.hsy.activity.order;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.x;

class UpdateOrderCallback implements Callback.CommonCallback<String>{

    final OrderDetailActivity activity;

    UpdateOrderCallback(final OrderDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);

            JSONObject data = jsonObject.getJSONObject("data");
            if (data.getInteger("status")==1) {
                Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
                activity.finish();
            }else {
                Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
            }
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
