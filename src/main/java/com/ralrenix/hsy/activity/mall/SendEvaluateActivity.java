/*
 * Shows one purchased item from a mall order and posts the user's review of it. onCreate fills the
 * item view from the "goods" JSON extra and installs rating listeners that keep three integer
 * grades. The submit button hands the order and goods ids to sendEva, which packs content, grades
 * and ids into an Evaluate, serializes it to JSON and posts it. On an accepted response the order
 * detail screen is reopened for the same order.
 */
package com.ralrenix.hsy.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.mall.model.Evaluate;
import com.ralrenix.hsy.activity.order.MallOrderDetailsActivity;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.utils.RoundImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_send_evaluate)
public class SendEvaluateActivity extends BaseActivity {
    @ViewInject(R.id.goods_avatar)
    private RoundImageView goods_avatar;
    @ViewInject(R.id.goods_name)
    private TextView goods_name;
    @ViewInject(R.id.goods_num)
    private TextView goods_num;
    @ViewInject(R.id.put_eva)
    private Button put_eva;
    @ViewInject(R.id.price)
    private TextView price;
    @ViewInject(R.id.goodsEvaluate)
    private RatingBar goodsEvaluate;
    @ViewInject(R.id.expressEvaluate)
    private RatingBar expressEvaluate;
    @ViewInject(R.id.otherEvaluate)
    private RatingBar otherEvaluate;
    @ViewInject(R.id.evaluateContent)
    private EditText evaluateContent;
    @ViewInject(R.id.goods_type)
    private TextView goods_type;
    /**
     * Each grade starts at 5 and changes only when its RatingBar reports a change, so a bar the
     * user never touches is sent as 5.
     */
    private int goodsEvaluateGrade = 5;
    private int expressEvaluateGrade = 5;
    private int otherEvaluateGrade = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("用户评价");
        ActivityStackManager.getInstance().addActivity(SendEvaluateActivity.this);
        // Both extras are read without checks: goods must be a JSON object with goodsId,
        // goodsAvatar, goodsName, price and num.
        final String orderId = getIntent().getStringExtra("orderId");
        JSONObject goods = JSON.parseObject(getIntent().getStringExtra("goods"));
        Log.d("评价----", "onCreate: " + goods);
        final String goodsId = goods.getString("goodsId");
        // Avatar URLs of 20 characters or fewer are not loaded, leaving the view's default image.
        if (goods.getString("goodsAvatar").length() > 20) {
            ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false)
                    .setImageScaleType(ImageView.ScaleType.FIT_XY)
                    .build();
            x.image().bind(goods_avatar, goods.getString("goodsAvatar"), imageOptions);
        }
        goods_name.setText(goods.getString("goodsName"));
        BigDecimal amount1 = new BigDecimal(goods.getString("price"));
        // HALF_DOWN rounds an exact trailing half down: "12.345" shows as ¥12.34, "12.346" as
        // ¥12.35 and "12" as ¥12.00.
        price.setText("¥" + amount1.setScale(2, RoundingMode.HALF_DOWN));
        goods_num.setText("x" + goods.getString("num"));
        put_eva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEva(orderId, goodsId);
            }
        });
        getEvaluateGrade();
    }

    //发送评价
    private void sendEva(String orderId, String goodsId) {
        //创建评价对象并填充初始数据
        Evaluate evaluate = new Evaluate();
        String evaluateContent2 = evaluateContent.getText().toString();
        // Empty review text is replaced by a fixed placeholder, so empty content is not sent.
        if (evaluateContent2.length() <= 0) {
            evaluateContent2 = "此用户很懒，没有填写评价";
        } else {
            evaluateContent2 = evaluateContent.getText().toString();
        }
        evaluate.setEvaluateContent(evaluateContent2);
        evaluate.setOrderId(orderId);
        evaluate.setGoodsId(goodsId);
        // userId comes from the inherited memberid; both timestamps are the device's current time.
        evaluate.setUserId(memberid);
        evaluate.setGoodsEvaluate(goodsEvaluateGrade);
        evaluate.setExpressEvaluate(expressEvaluateGrade);
        evaluate.setOtherEvaluate(otherEvaluateGrade);
        evaluate.setCreateTime(new Date());
        evaluate.setUpdateTime(new Date());
        //填充好的数据转化为Json
        JSONObject eva = (JSONObject) JSON.toJSON(evaluate);
        RequestParams params = new RequestParams("https://api.store.example/mall/add_evaluate");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("evaluate", eva.toJSONString());
        //添加超时时间
        params.setConnectTimeout(36000);
        //设置读取时间
        params.setReadTimeout(36000);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Only errors give feedback here; the cancellation and finish callbacks do
                // nothing.
                Toast.makeText(x.app(), "评价提交失败，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                JSONObject goodsResult = null;
                try {
                    goodsResult = JSON.parseObject(arg0);
                    JSONObject eva = goodsResult.getJSONObject("data");
                    // Status 1 finishes the order detail screen and this one through
                    // ActivityStackManager, then opens a fresh MallOrderDetailsActivity for the
                    // same orderId; other statuses only show data.message.
                    if (eva.getInteger("status") == 1) {
                        Toast.makeText(x.app(), eva.getString("message"), Toast.LENGTH_LONG).show();
                        ActivityStackManager.getInstance().finishActivity(MallOrderDetailsActivity.class);
                        ActivityStackManager.getInstance().finishActivity(SendEvaluateActivity.class);
                        Intent intent = new Intent(SendEvaluateActivity.this, MallOrderDetailsActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(x.app(), eva.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //改变评分
    public void getEvaluateGrade() {
        goodsEvaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // Math.round rounds halves up, so a rating of 3.5 is stored as 4 and 4.4 as 4.
                goodsEvaluateGrade = Math.round(rating);
            }
        });
        expressEvaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                expressEvaluateGrade = Math.round(rating);
            }
        });
        otherEvaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                otherEvaluateGrade = Math.round(rating);
            }
        });
    }
}
