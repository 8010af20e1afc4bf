/*
 * Click handler for cancelling an order on OrderDetailActivity. It posts the activity's orderId
 * with its Token as the Authorization header, and passes itself to CancelOrderCallback so the
 * reply can reach the same activity.
 */
package com.ralrenix.hsy.activity.order;

import android.view.View;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 取消订单
 */
class CancelOrderClickListener2 implements View.OnClickListener {

    final OrderDetailActivity activity;

    CancelOrderClickListener2(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RequestParams params = new RequestParams("https://api.mall-app.example/mall/cancel_mall_order");
        params.setHeader("Authorization", activity.Token);
        params.addBodyParameter("orderId",activity.orderId);
        // Both timeouts are 36000 ms, which is 36 seconds.
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        x.http().post(params,new CancelOrderCallback(this));
    }
}
