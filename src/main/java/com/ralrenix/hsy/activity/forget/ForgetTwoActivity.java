/*
 * Second step of password recovery: on creation it requests an SMS code for the phone from the
 * intent and shows the number masked. A successful send starts a 60-second countdown and listens
 * for a completed code. A completed code is posted with the code id from the send response, and a
 * status of 1 opens ForgetThreeActivity with the phone, code, code id and isLogin, then finishes
 * this screen. When the countdown ends or the send fails, the send_code view becomes a resend
 * link.
 */
package com.ralrenix.hsy.activity.forget;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.base.ActivityCollector;
import com.ralrenix.hsy.base.BaseActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 忘记密码界面二
 */
@ContentView(R.layout.activity_forget_two)
public class ForgetTwoActivity extends BaseActivity {
    // 用户手机号
    private String mobile;
    // 用户手机号显示的 TextView
    @ViewInject(R.id.mobile)
    private TextView mobileText;
    // 验证码输入布局
    @ViewInject(R.id.inputCodeLayout)
    private InputCodeLayout codeInput;
    // 验证码发送倒计时信息的 TextView
    @ViewInject(R.id.code_info)
    private TextView codeInfo;
    /**
     * Static, so it is shared by all instances and outlives this screen; each successful send
     * overwrites it with the latest codeid.
     */
    public static String codeId;
    @ViewInject(R.id.send_code)
    private TextView LoseCode;
    /**
     * Only forwarded to the next screen.
     */
    private boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobile = getIntent().getStringExtra("mobile");
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        // 添加当前Activity到Activity收集器中
        ActivityCollector.getInstance().addActivity(this);
        Log.d("===是否登录===", "===============two=============: " + isLogin);
        // The send starts before the number is masked; the countdown starts only when the send
        // succeeds.
        sendCode(mobile);

        // Keeps characters 0 to 2 and 7 to 10 and replaces the middle four. mobile must be
        // non-null with at least 11 characters, or substring throws.
        mobileText.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));//如："138****6666"
    }

    public void startCountdown() {
        // 创建 CountDownTimer 对象，指定倒计时总时长和间隔时间
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 更新倒计时文本
                // 较终显示的文本内容形式为：接收验证码大约需要xx秒
                codeInfo.setText("接收验证码大约需要" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // 倒计时结束时的操作
                // 较终显示的文本内容形式为：请重新获取验证码
                codeInfo.setText("请重新获取验证码");
                LoseCode.setVisibility(View.VISIBLE);
                LoseCode.setText("点击重新获取");
                LoseCode.setTextColor(getResources().getColor(R.color.gray_normal));
                // Inside the anonymous CountDownTimer, this is the timer itself, so the method
                // reference binds its private resendCode.
                LoseCode.setOnClickListener(this::resendCode);
            }

            private void resendCode(View v) {
                LoseCode.setVisibility(View.GONE);
                sendCode(mobile);
                startCountdown();
            }
        };
        // 启动倒计时
        timer.start();
    }

    //发送短信验证码
    public void sendCode(String mobile) {
        //使用 RequestParams 对象发送 POST 请求
        RequestParams params = new RequestParams("https://api.demo-host.example/send/regCode");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("status", "0");
        params.addBodyParameter("deptid", "45");
        x.http().post(params, new Callback.CommonCallback<String>() {
            //验证码发送成功回调
            @Override
            public void onSuccess(String s) {
                try {
                    //启动倒计时
                    startCountdown();
                    //创建一个JSONObject对象，用于解析响应字符串
                    JSONObject result = new JSONObject(s);
                    //获取codeid
                    JSONObject dataObject = result.getJSONObject("data");
                    codeId = dataObject.getString("codeid");
                    //输入完成监听
                    codeInput.setOnInputCompleteListener(code -> {
                        checkCode(codeId, code);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("======e======", "=====================forgetTwo================" + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "验证码发送失败", Toast.LENGTH_LONG).show();
                codeInfo.setText("请重新获取验证码");
                LoseCode.setVisibility(View.VISIBLE);
                LoseCode.setText("点击重新获取");
                LoseCode.setTextColor(getResources().getColor(R.color.gray_normal));
                // This resend link only sends again; the countdown restarts when that send
                // succeeds.
                LoseCode.setOnClickListener(v -> {
                    LoseCode.setVisibility(View.GONE);
                    sendCode(mobile);
                });
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
        });
    }

    /**
     * The codeId parameter shadows the static field: the request uses the parameter, while the
     * intent below reads the static field explicitly.
     */
    public void checkCode(String codeId, String code) {
        //使用 RequestParams 对象发送 POST 请求
        RequestParams params = new RequestParams("https://api.demo-host.example/send/check_code");
        params.addBodyParameter("codeid", codeId);
        params.addBodyParameter("code", code);

        x.http().post(params, new Callback.CommonCallback<String>() {
            //短信验证成功回调
            @Override
            public void onSuccess(String s) {
                try {
                    //解析JSON
                    JSONObject jsonObj = new JSONObject(s);
                    // Here status is read at the top level, unlike the send response, whose codeid
                    // sits under data.
                    int status = jsonObj.getInt("status");

                    //解析Json成功
                    if (status == 1) {
                        //验证码正确,跳转到指定的页面
                        Intent intent = new Intent(ForgetTwoActivity.this, ForgetThreeActivity.class);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("code", code);
                        intent.putExtra("codeId", ForgetTwoActivity.codeId);
                        intent.putExtra("isLogin", isLogin);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so going back from
                        // the next screen skips code entry.
                        finish();
                    } else {
                        Toast toast = Toast.makeText(x.app(), jsonObj.getString("message"),
                                Toast.LENGTH_LONG);
                        toast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
        });
    }

}
