/*
 * Fetches the detail of the order named by the orderId extra and shows its express company,
 * tracking number and tracking steps. The steps arrive as a JSON string nested in the reply, which
 * is parsed a second time before being handed to ExpressListAdapter.
 */
package com.ralrenix.hsy.activity.mall;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.mall.adapter.ExpressListAdapter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 物流信息
 */
@ContentView(R.layout.activity_order_express)
public class OrderExpressActivity extends BaseActivity {

    @ViewInject(R.id.expressName)
    private TextView expressName;

    @ViewInject(R.id.expressNo)
    private TextView expressNo;

    @ViewInject(R.id.expressList)
    private ListView expressList;

    public void getExpress(String orderId) {
        RequestParams params = new RequestParams("https://api.shop.example/mall/order_detail");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderId);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject data = JSON.parseObject(result).getJSONObject("data");
                expressName.setText("物流公司：" + data.getString("expressName"));
                expressNo.setText("物流单号：" + data.getString("expressNo"));
                // result is a JSON string inside expressData, as ExpressInfoCallback reads it
                expressList.setAdapter(new ExpressListAdapter(OrderExpressActivity.this,
                        JSON.parseObject(data.getJSONObject("expressData").getString("result")).getJSONArray("list")));
            }

            // Failures, cancellation and completion are ignored, so the labels and list stay as
            // the layout left them.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("物流信息");
        // Loading starts as soon as the screen is created, with the orderId extra passed straight
        // to the request.
        getExpress(getIntent().getStringExtra("orderId"));
    }
}
