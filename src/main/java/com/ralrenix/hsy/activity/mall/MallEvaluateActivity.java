/*
 * Lists all reviews for one product. onCreate sets the title, reads the goodsId extra and calls
 * getAllEvaluate. getAllEvaluate posts the id to the get_evaluate_list endpoint and hands the
 * response's data array directly to MallEvaluateListAdapter for the ListView. setGrade is a helper
 * that fills a LinearLayout with one heart icon per grade point.
 */
package com.ralrenix.hsy.activity.mall;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.adapter.MallEvaluateListAdapter;
import com.ralrenix.hsy.activity.BaseActivity;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查看更多评价
 */
@ContentView(R.layout.activity_mall_evaluate)
public class MallEvaluateActivity extends BaseActivity {

    @ViewInject(R.id.evaluateList)
    private ListView evaluateList;

    @ViewInject(R.id.evaluate_type)
    private LinearLayout evaluate_type;

    private String goodsId;

    private String[] listType = {"好评", "牛肉不错", "服务很好"};

    /**
     * Needs goodsId to be set first, which onCreate does before calling it; the id is sent as a
     * form body parameter with the Token authorization header, and both timeouts are 36000 ms.
     */
    public void getAllEvaluate() {
        RequestParams params = new RequestParams("https://api.mall-service.example/mall/get_evaluate_list");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("goodsId", goodsId);

        params.setConnectTimeout(3 * 12000);
        params.setReadTimeout(3 * 12000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject JsonData = JSON.parseObject(result);
                    // The raw JSONArray, which is null if data is absent, goes straight to the
                    // adapter without mapping to model objects; each call replaces the ListView's
                    // adapter with a new one.
                    JSONArray jsonArray = JsonData.getJSONArray("data");
                    MallEvaluateListAdapter adapter = new MallEvaluateListAdapter(MallEvaluateActivity.this, jsonArray);
                    evaluateList.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors, cancellation and completion are ignored, so a failed request leaves the list
            // as it was.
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

        setTitle("查看评价");

        goodsId = getIntent().getStringExtra("goodsId");

        getAllEvaluate();

    }

    /**
     * Clears the parent first so repeated calls do not stack icons. For example, count 3 yields
     * three heart ImageViews, while a count of zero or below leaves the parent empty.
     */
    public void setGrade(int count, LinearLayout parent) {
        parent.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView grading = new ImageView(this);
            grading.setImageDrawable(getResources().getDrawable(R.mipmap.love));
            // Caps each icon at 20 pixels in both directions.
            grading.setMaxWidth(20);
            grading.setMaxHeight(20);
            parent.addView(grading);
        }
    }

}
