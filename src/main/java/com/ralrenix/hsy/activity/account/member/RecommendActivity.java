/*
 * Shows the member's invitation code and two merchant counts fetched from the server, and opens
 * RecommendListActivity when the recommendation row is tapped. onCreate starts the request and
 * wires the row. The text views are filled only from the success callback.
 */
package com.ralrenix.hsy.activity.account.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_recommend)
public class RecommendActivity extends BaseActivity {


    @ViewInject(R.id.recommendationCode)
    private TextView recommendCode;

    @ViewInject(R.id.realBusiness)
    private TextView realCount;

    @ViewInject(R.id.unRealBusiness)
    private TextView unRealCount;

    @ViewInject(R.id.recommendLayout)
    private RelativeLayout recommendLayout;

    /**
     * Authorized post with 36000 ms timeouts that reads data.recomCode, data.real and data.noReal.
     * The views are set in that order, so if one key is missing getString throws and the views
     * after it stay unfilled.
     */
    private void loadInvitationCode() {
        RequestParams params = new RequestParams("https://api.shop.example/invitation/my_invitation_code");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.getJSONObject("data");
                    recommendCode.setText(data.getString("recomCode"));
                    realCount.setText("入驻商家数：" + data.getString("real"));
                    unRealCount.setText("未入驻商家数：" + data.getString("noReal"));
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


    /**
     * Starts the list screen from the tapped view's context; no extras are passed.
     */
    private void openRecommendList(View v){

        startActivity(new Intent(v.getContext(), RecommendListActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的推荐");

        // The request is asynchronous, so the labels keep their layout defaults until the response
        // arrives.
        loadInvitationCode();

        recommendLayout.setOnClickListener(v -> openRecommendList(v));

    }
}
