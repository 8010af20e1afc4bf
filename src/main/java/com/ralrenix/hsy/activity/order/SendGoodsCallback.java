/*
 * Handles the ship-goods reply for SendGoodsActivity. The data object is logged. Then data.message
 * is shown as a short toast through the application context, and a status of 1 also closes the
 * activity. Network errors and cancellations are only logged.
 */
package com.ralrenix.hsy.activity.order;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.x;

class SendGoodsCallback implements Callback.CommonCallback<String>{

    final SendGoodsActivity activity;

    SendGoodsCallback(final SendGoodsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject data = jsonObject.getJSONObject("data");

            Log.d("===发货结果===", "onSuccess: " + data);
            // Both branches show the same message; only the finish call differs. A missing status
            // fails when it is unboxed here, and the catch below takes it.
            if (data.getInteger("status") == 1) {
                activity.finish();
                Toast.makeText(x.app(), data.getString("message"),
                        Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(x.app(), data.getString("message"),
                        Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.d("===发货===", "onError: "+ ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Log.d("===发货===", "onCancelled: "+cex);
    }

    @Override
    public void onFinished() {

    }
}
