package com.ralrenix.hsy.activity.order;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 评价订单
 */
class EvaluateCallback implements Callback.CommonCallback<String> {
    final OrderDetailActivity activity;

    EvaluateCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject data = JSON.parseObject(result).getJSONObject("data");
            Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
            //状态为1 表示成功
            if (data.getInteger("status") == 1) {
                activity.loadOrderDetail(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        Toast.makeText(x.app(), "评价失败，请检查网络后重试", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
