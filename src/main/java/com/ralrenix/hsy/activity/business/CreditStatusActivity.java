/*
 * Shows the processing history of one credit application. onCreate reads applyId from the
 * launching intent and attaches an empty StatusListAdapter to the list. initData then posts that
 * id to get_apply_detail and refills the adapter with data.applyStatusData, together with the
 * overall status from data.applyJSON.
 */
package com.ralrenix.hsy.activity.business;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.business.adapter.StatusListAdapter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_credit_status)
public class CreditStatusActivity extends BaseActivity {

    @ViewInject(R.id.statusList)
    private ListView statusList;
    private StatusListAdapter adapter;

    /**
     * Read from the intent's applyId extra before initData runs, since initData sends it as the
     * request body.
     */
    private String applyId;

    public void initData() {
        RequestParams params = new RequestParams("https://api.shop.example/credit/get_apply_detail");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("applyId", applyId);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    Log.d("--结果--", "onSuccess: " + jsonObject);
                    JSONArray applyStatusData = data.getJSONArray("applyStatusData");
                    JSONObject applyJson = data.getJSONObject("applyJSON");

                    // Clearing before adding keeps only the latest reply's rows. The status list
                    // and the overall status number go to the adapter in the same call.
                    adapter.clear();
                    adapter.addToList(applyStatusData,applyJson.getInteger("status"));
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查看状态");
        applyId = getIntent().getStringExtra("applyId");
        // The adapter has to exist and be attached before initData, because the reply callback
        // clears and fills it directly.
        adapter = new StatusListAdapter(CreditStatusActivity.this);
        statusList.setAdapter(adapter);
        initData();
    }

}
