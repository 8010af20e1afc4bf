/*
 * Lists every announcement of one type for one enterprise. SupplierDetailsActivity opens it with
 * "enterpriseId" and a type of "1" or "2". onCreate reads both extras and then calls initData.
 * initData posts once and fills infoList with an AnnouncementAdapter, showing no_data_layout when
 * the returned array is empty.
 */
package com.ralrenix.hsy.activity.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.mall.adapter.AnnouncementAdapter;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_supplier_info)
public class SupplierInfoActivity extends BaseActivity {
    @ViewInject(R.id.infoList)
    private ListView infoList;
    @ViewInject(R.id.no_data_layout)
    private LinearLayout no_data_layout;

    /**
     * Both come from intent extras and are sent unchanged as request parameters; getStringExtra
     * gives null when an extra is missing.
     */
    private String enterpriseId, type;

    public void initData() {
        // Unlike the three-item lists on the shop page, this request sends no size parameter.
        RequestParams requestParams = new RequestParams("https://api.mall-service.example/announcement/announcement_list");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("enterpriseId", enterpriseId);
        requestParams.addBodyParameter("type", type);
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray data = jsonObject.getJSONArray("data");
                    // The adapter is set even for an empty array; a missing "data" array throws on
                    // size() and ends in the catch block.
                    if (data.size() <= 0) {
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        no_data_layout.setVisibility(View.GONE);
                    }
                    AnnouncementAdapter adapter = new AnnouncementAdapter(SupplierInfoActivity.this, data);
                    infoList.setAdapter(adapter);
                } catch (Exception e) {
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
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        ToolbarUtils.setup(this, getSupportActionBar(), R.string.supplier_info, true, true);
        // Both extras must be read before initData, which sends them in the request.
        enterpriseId = getIntent().getStringExtra("enterpriseId");
        type = getIntent().getStringExtra("type");
        initData();
    }
}
