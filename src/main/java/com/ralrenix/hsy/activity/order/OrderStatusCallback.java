/*
 * Handles an order status reply for the order detail screen. A data.status of 1 closes the screen,
 * and the server's message is shown as a long toast either way. A reply with no data object or no
 * status throws before the toast; the catch prints the error and nothing is shown.
 */
package com.ralrenix.hsy.activity.order;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.x;

class OrderStatusCallback implements Callback.CommonCallback<String>{
    final OrderDetailActivity activity;
    OrderStatusCallback(OrderDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject data = jsonObject.getJSONObject("data");

            //状态为1 表示成功
            if (data.getInteger("status") == 1){
                activity.finish();
            }
            Toast.makeText(x.app(),data.getString("message"), Toast.LENGTH_LONG).show();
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
