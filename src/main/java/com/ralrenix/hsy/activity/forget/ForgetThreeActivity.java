/*
 * Final step of password recovery: the user enters a new password, which is checked locally and
 * then posted with the phone, code and code id taken from this screen's intent. onCreate must run
 * first, because it reads those extras and wires both the text watcher that enables the submit
 * button and the eye icon that toggles masking. On a server code of 1 the flow splits on the
 * isLogin extra. When it is true, only the three forget screens are removed from
 * ActivityCollector. When it is false, logout2 ends the chat session, clears the loginToken
 * preferences, removes several screens and opens LoginActivity.
 */
package com.ralrenix.hsy.activity.forget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.MainActivity;
import com.ralrenix.hsy.activity.SettingActivity;
import com.ralrenix.hsy.activity.member.UpdateLoginPassWordActivity;
import com.ralrenix.hsy.base.ActivityCollector;
import com.ralrenix.hsy.base.BaseActivity;
import com.ralrenix.hsy.util.CountDownButton;
import com.ralrenix.hsy.util.PasswordValidator;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 忘记密码activity3
 */
@ContentView(R.layout.activity_forget_three)
public class ForgetThreeActivity extends BaseActivity {
    //密码输入框
    @ViewInject(R.id.password)
    private EditText passwordEdit;
    @ViewInject(R.id.forget_btn)
    private Button submitButton;
    //是否显示密码的布尔值
    private boolean passwordVisible;
    //用户手机号
    private String mobile;
    //用于保存需要传递的数据
    private String code;
    /**
     * Sent as the codeid body field; together with code it is copied from the intent in onCreate
     * and never changed here.
     */
    private String codeId;
    //密码显示的眼睛視圖
    @ViewInject(R.id.eye_image)
    private ImageView eyeImage;
    // 是否登录
    private boolean isLogin = false;


    /**
     * 切换密码的显示隐藏
     */
    private void togglePasswordVisibility(View v) {
        // The branch reads the state before it is flipped at the end: true means the password is
        // currently shown, so this branch masks it again with the closed-eye icon.
        if (passwordVisible) {
            eyeImage.setImageDrawable(getResources().getDrawable(R.mipmap.un_select_eye));
            //隐藏密码
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            // Otherwise the text is revealed and the open-eye icon is shown; the first tap after
            // onCreate takes this branch.
            eyeImage.setImageDrawable(getResources().getDrawable(R.mipmap.select_eye));
            //显示密码
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        //切换显示状态
        passwordVisible = !passwordVisible;
    }

    /**
     * 按钮点击事件处理方法
     *
     * @param v 视图组件对象
     */
    public void forget(View v) {
        // Started on every tap, before the password is checked, so it runs even when the format
        // toast is shown instead of a request.
        new CountDownButton(submitButton, 4000L, 1000L).start();
        // The emptiness check runs before PasswordValidator. The request only goes out when both
        // pass; otherwise the else branch shows a format toast.
        if (!TextUtils.isEmpty(passwordEdit.getText().toString()) && PasswordValidator.isValidPassword(passwordEdit.getText().toString())) {
            // 创建POST请求参数对象
            RequestParams params = new RequestParams("https://api.demo-host.example/reg/forget");
            // 添加请求参数
            params.addBodyParameter("mobile", mobile);
            params.addBodyParameter("password", passwordEdit.getText().toString());
            params.addBodyParameter("code", code);
            params.addBodyParameter("codeid", codeId);
            // 发起POST请求
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        //解析JSON
                        JSONObject jsonObj = new JSONObject(s);
                        Log.d("json--", "onSuccess: " + jsonObj);
                        // data is read as text and parsed again, which works whether the server
                        // sends it as a JSON object or a JSON string; code and message come from
                        // inside data, not the top level.
                        JSONObject data = new JSONObject(jsonObj.getString("data"));
                        Toast toast;
                        // Only code 1 counts as success; any other value shows the server's
                        // message and leaves this screen in place.
                        if (data.getInt("code") == 1) {
                            Toast.makeText(x.app(), data.get("message").toString(), Toast.LENGTH_LONG).show();
                            // With isLogin true, the chat session is left alone and only the
                            // forget screens are removed; no new screen is started in this branch.
                            if (isLogin) {
                                ActivityCollector.getInstance().removeActivity(ForgetOneActivity.class);
                                ActivityCollector.getInstance().removeActivity(ForgetTwoActivity.class);
                                ActivityCollector.getInstance().removeActivity(ForgetThreeActivity.class);

                            } else {
                                // With isLogin false, logout2 runs and the offline toast is shown
                                // right away, before the asynchronous logout completes.
                                Log.d("======three=====", "onSuccess: ");
                                // 环信退出登录
                                logout2();
                                // 提示用户重新登录
                                toast = Toast.makeText(x.app(), "您已下线，请重新登录app", Toast.LENGTH_LONG);
                                toast.show();
                            }

                        } else {
                            toast = Toast.makeText(x.app(), data.get("message").toString(), Toast.LENGTH_LONG);
                            toast.show();
                        }

                    } catch (Exception e) {
                        // Parse failures, such as a missing data or code field, only print a stack
                        // trace; no toast is shown.
                        e.printStackTrace();
                    }

                }

                /**
                 * 请求失败处理
                 * @param throwable 失败的异常对象
                 */
                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Network errors are only logged; the user gets no toast from this callback.
                    Log.d("======onError=====", "==========================onError:=====================" + throwable.toString());
                }

                /**
                 * 请求取消处理
                 * @param e 取消的异常对象
                 */
                @Override
                public void onCancelled(Callback.CancelledException e) {
                    Log.d("======onCancelled=====", "====================onCancelled:==================== " + e.toString());
                }

                /**
                 * 请求完成后的处理
                 */
                @Override
                public void onFinished() {

                }
            });
        } else {//输入密码不合规范执行的代码
            Toast.makeText(this, "密码格式不正确，请重新输入", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 退出环信登录，清除登录信息并跳转到登录界面
     */
    public void logout2() {
        // Cleanup and navigation wait for this asynchronous logout and run only from its callback.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d("======three=====", "EMClient: 前");

                // Clears every key in the loginToken preferences file, not a single entry; commit
                // writes synchronously, so the file is empty before LoginActivity starts.
                SharedPreferences preferences = getApplicationContext().
                        getSharedPreferences("loginToken", Context.MODE_PRIVATE);
                //删除数据
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear(); // 清除数据,恢复默认值
                editor.commit();//提交所有更改
                // 将相关Activity从Activity容器中移除
                ActivityCollector.getInstance().removeActivity(MainActivity.class);
                ActivityCollector.getInstance().removeActivity(SettingActivity.class);
                ActivityCollector.getInstance().removeActivity(UpdateLoginPassWordActivity.class);
                ActivityCollector.getInstance().removeActivity(ForgetOneActivity.class);
                ActivityCollector.getInstance().removeActivity(ForgetTwoActivity.class);
                ActivityCollector.getInstance().removeActivity(ForgetThreeActivity.class);
                //登录的界面
                Intent intent = new Intent(ForgetThreeActivity.this, LoginActivity.class);
                startActivity(intent);
                Log.d("======three=====", "EMClient:后 ");

            }

            @Override
            public void onError(int code, String message) {
                // On failure the session is ended locally without unbinding the device, and the
                // same cleanup as a successful logout runs.
                Log.d("======onError=====", "==========================message:=====================" + message);
                // 再次尝试登出
                EMClient.getInstance().logout(false);
                // Because this callback's onSuccess is invoked directly here, any change to the
                // cleanup there also applies to the failure path.
                onSuccess();
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        codeId = getIntent().getStringExtra("codeId");
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        // 添加当前Activity到Activity收集器中
        ActivityCollector.getInstance().addActivity(this);
        Log.d("===是否登录===", "===============three=============: " + isLogin);
        // 监听密码输入框的变化
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据密码输入框内容长度设置按钮状态和背景
                if (passwordEdit.getText().toString().length() > 0) {
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(R.drawable.btn_credit_shape);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.btn_credit_default_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        eyeImage.setOnClickListener(this::togglePasswordVisibility);

    }

}
