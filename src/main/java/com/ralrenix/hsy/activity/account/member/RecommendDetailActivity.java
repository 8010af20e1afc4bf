/*
 * Shows one recommended business fetched by its id. onCreate reads the "enterpriseId" extra and
 * calls loadEnterpriseDetail, which posts the id with the Token header. The xUtils callback parses
 * data.enterpriseJSON, fills the injected views, and makes the avatar open BigImage when tapped.
 * The error, cancel and finish callbacks do nothing, so a failed request leaves the layout's
 * defaults on screen.
 */
package com.ralrenix.hsy.activity.account.member;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.utils.BigImage;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_recommend_detail)
public class RecommendDetailActivity extends BaseActivity {

    @ViewInject(R.id.createTime)
    private TextView createTimeText;
    @ViewInject(R.id.businessAvatar)
    private ImageView avatarImage;
    @ViewInject(R.id.businessName)
    private TextView nameText;
    @ViewInject(R.id.businessPhone)
    private TextView phoneText;
    @ViewInject(R.id.businessQuota)
    private TextView quotaText;
    @ViewInject(R.id.businessStatus)
    private TextView statusText;

    /**
     * Sends the id as a body field and fills the views from the reply; both timeouts are 36000 ms.
     */
    private void loadEnterpriseDetail(String enterpriseId) {
        RequestParams params = new RequestParams("https://api.shop.example/invitation/my_invitation_enter_detail");
        params.setHeader("Authorization",Token);//添加头信息
        params.addBodyParameter("enterpriseId",enterpriseId);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Any lookup after parsing can throw. The catch stops at the first failure, so
                // fields already set keep their new text and the rest keep their layout defaults.
                try {
                    JSONObject originalData = JSON.parseObject(result);
                    JSONObject data = originalData.getJSONObject("data");
                    JSONObject enterpriseJSON = data.getJSONObject("enterpriseJSON");
                    //设置头像
                    if(enterpriseJSON.getString("avatar")!=null&&enterpriseJSON.getString("avatar").length()>20){
                        //设置图片参数
                        ImageOptions imageOptions = new ImageOptions.Builder()
                                .setIgnoreGif(false)
                                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                                .build();
                        // Reached only when the avatar string is longer than 20 characters. An
                        // empty or short value, say 15 characters, skips binding and keeps the
                        // layout's image.
                        x.image().bind(avatarImage,enterpriseJSON.getString("avatar"),imageOptions);
                    }
                    //设置商家信息
                    nameText.setText(enterpriseJSON.getString("realname"));
                    phoneText.setText(enterpriseJSON.getString("username"));
                    // The turnover is shown after a yen sign; a missing value becomes the text
                    // "¥null" through string concatenation.
                    quotaText.setText("¥"+enterpriseJSON.getString("turnover"));
                    //设置是否认证
                    if(enterpriseJSON.getInteger("isReal")==1){
                        // isReal is unboxed for this comparison, so a missing key throws into the
                        // catch before createtime and the avatar tap are set. A value of 1 picks
                        // the first label and any other number the second.
                        statusText.setText("已认证");
                    }else {
                        statusText.setText("未认证");
                    }

                    createTimeText.setText(enterpriseJSON.getString("createtime"));

                    // The listener is attached even when the avatar was not bound, and it passes
                    // the same avatar string to BigImage under the extra "avatar".
                    avatarImage.setOnClickListener((view)->{
                        Intent intent = new Intent(view.getContext(), BigImage.class);
                        intent.putExtra("avatar",enterpriseJSON.getString("avatar"));
                        startActivity(intent);
                    });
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
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("商家详情");
        Intent intent = getIntent();
        // getStringExtra returns null when the caller did not supply the extra, and that null is
        // passed on to the request.
        String enterpriseId = intent.getStringExtra("enterpriseId");
        loadEnterpriseDetail(enterpriseId);


    }
}
