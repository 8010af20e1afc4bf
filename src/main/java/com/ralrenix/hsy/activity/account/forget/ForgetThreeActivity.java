/*
 * Final step of password reset. It reads the mobile, the code and its id, and isLogin from the
 * intent, lets the user type a new password, and posts all of them together in forget. The submit
 * button follows whether the field holds text, and the eye icon flips the field between hidden and
 * shown. exitApp calls the server logout only for a signed-in session whose token is still valid;
 * otherwise it just closes the screen.
 */
package com.ralrenix.hsy.activity.account.forget;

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

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.util.CountDownButton;
import com.ralrenix.hsy.util.PasswordValidator;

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
    /**
     * Shared by the text watcher, which switches it on and off, and by forget, which hands it to
     * the countdown.
     */
    @ViewInject(R.id.forget_btn)
    private Button submitButton;
    //是否显示密码的布尔值
    private boolean passwordVisible;
    //用户手机号
    private String mobile;
    //用于保存需要传递的数据
    private String code;
    /**
     * code and codeId are set only in onCreate, so they stay null if step two did not pass them.
     */
    private String codeId;
    //密码显示的眼睛視圖
    @ViewInject(R.id.eye_image)
    private ImageView eyeImage;
    // 是否登录
    boolean isLogin = false;


    /**
     * 切换密码的显示隐藏
     */
    private void togglePasswordVisibility(View v) {
        // The flag shows the state before the toggle; it is flipped at the end of the method.
        if (passwordVisible) {
            eyeImage.setImageDrawable(getResources().getDrawable(R.mipmap.un_select_eye));
            //隐藏密码
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            // passwordVisible starts false, so the first tap lands here and reveals the text.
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
        // The countdown starts on every tap, even when the password is rejected, and blocks repeat
        // taps for about four seconds.
        new CountDownButton(submitButton, 4000L, 1000L).start();
        // The empty check runs first, so the validator never sees an empty password.
        if (!TextUtils.isEmpty(passwordEdit.getText().toString()) && PasswordValidator.isValidPassword(passwordEdit.getText().toString())) {
            // 创建POST请求参数对象
            RequestParams params = new RequestParams("https://api.demo-host.example/reg/forget");
            // 添加请求参数
            params.addBodyParameter("mobile", mobile);
            // The password is read from the field again rather than kept from the check above, and
            // it is sent exactly as typed.
            params.addBodyParameter("password", passwordEdit.getText().toString());
            // The code and code id come from step two's intent; step two has already checked them
            // with the server.
            params.addBodyParameter("code", code);
            params.addBodyParameter("codeid", codeId);
            // 发起POST请求
            x.http().post(params, new ForgetThreeSubmitCallback(this));
        } else {//输入密码不合规范执行的代码
            // An empty field and a password the validator refuses both end here with the same
            // message.
            Toast.makeText(this, "密码格式不正确，请重新输入", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 退出登录: 注销服务端会话(LogoutRequestCallback 清除登录信息并关闭界面)
     */
    public void exitApp() {
        // Both checks are needed: a signed-in session with an expired token is not sent to the
        // server, and the screen just closes.
        if (UserSession.isLoggedIn() && !UserSession.isTokenExpired()) {
            RequestParams params = new RequestParams("https://api.shop.example/logout");
            params.setHeader("Authorization", UserSession.getToken());
            // Unlike the else branch, nothing here finishes the screen directly.
            x.http().post(params, new LogoutRequestCallback(this));
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        // The extra key is codeId in camel case, the same key step two writes.
        codeId = getIntent().getStringExtra("codeId");
        // isLogin falls back to false when the extra is absent, and in this class it is only
        // logged.
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        // 添加当前Activity到Activity收集器中
        ActivityStackManager.getInstance().addActivity(this);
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
                    // Until the first edit, the button keeps the enabled state and background the
                    // layout gives it; after that it follows the field's length.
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

        // The eye icon is the only control that switches password visibility.
        eyeImage.setOnClickListener(this::togglePasswordVisibility);

    }

}
