/*
 * Lets a logged-in user set a new payment password once an SMS code is verified. onCreate first
 * posts a member-record request that PayPassInfoCallback handles. The send button requests an SMS
 * code for the inherited username through CreatePayPassCallback2. onCreateOk checks the form
 * locally and then posts the code, codeId and new password through CreatePayPassCallback. It
 * submits only when codeId is no longer empty. onCancel closes the screen with RESULT_CANCELED.
 */
package com.ralrenix.hsy.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.PasswordUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记支付密码界面
 */
@ContentView(R.layout.tab_creat_paypass)
public class CreatePayPassActivity extends BaseActivity {

    @ViewInject(R.id.activeCode)
    private EditText activeCodeEdit;

    @ViewInject(R.id.pay_password)
    EditText payPasswordEdit;

    @ViewInject(R.id.confirm_pay_password)
    EditText confirmPasswordEdit;

    @ViewInject(R.id.PoseSend_btn)
    Button sendCodeButton;

    int defaultFlag = 1;

    /**
     * Starts empty and is public. onCreateOk treats an empty value as "no SMS sent" and will not
     * submit.
     */
    public String codeId = "";

    String cachedText;

    /**
     * Posts a member-record request with the inherited Token and 36000 ms timeouts.
     * PayPassInfoCallback handles the reply.
     */
    private void toReal() {
        RequestParams params = new RequestParams("https://api.shop.example/member");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        org.xutils.x.http().post(params, new PayPassInfoCallback(this));
    }

    public void onCancel(View view) {
        setTitle("创建密码");
        setResult(RESULT_CANCELED);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.setImmersive(this);

        //设置顶部工具栏
        ToolbarUtils.initToolbar(this, getSupportActionBar(), R.string.forget_pay_password, true, false);

        toReal();

        // The code request sends the inherited username as the mobile parameter. Unlike the other
        // requests here, it carries no Authorization header.
        sendCodeButton.setOnClickListener(v -> {
            RequestParams params = new RequestParams("https://api.shop.example/send/regCode");
            params.addBodyParameter("mobile", username);
            params.addBodyParameter("status", "0");
            params.addBodyParameter("deptid", "45");
            org.xutils.x.http().post(params, new CreatePayPassCallback2(this));
        });
    }

    public void onCreateOk(View view) {
        // The checks run in a fixed order and stop at the first failure with a toast: any empty
        // field, then a missing codeId, then a mismatched confirmation, then the format rule.
        if (activeCodeEdit.getText().toString().length() == 0 || payPasswordEdit.getText().toString().length() == 0 || confirmPasswordEdit.getText().toString().length() == 0) {
            Toast.makeText(org.xutils.x.app(), "验证码和密码不能为空！", Toast.LENGTH_LONG).show();
            return;
        }
        if (codeId.length() == 0) {
            Toast.makeText(org.xutils.x.app(), "短信没有发送！", Toast.LENGTH_LONG).show();
            return;
        }
        if (!payPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            Toast.makeText(org.xutils.x.app(), "确认密码不一致！", Toast.LENGTH_LONG).show();
            return;
        }

        //判断输入密码是否合法
        if (!PasswordUtils.isPayPassword(payPasswordEdit.getText().toString())) {
            Toast.makeText(org.xutils.x.app(), "支付密码必须为6位数字！", Toast.LENGTH_LONG).show();
            return;
        }

        Log.d("codeId------", "onCreateOk: " + codeId);
        // This is reached only when every check above has passed. The code, codeId and raw
        // password go in the body, and the Token goes in the header.
        RequestParams params = new RequestParams("https://api.shop.example/member/create_pay_pass");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("code", activeCodeEdit.getText().toString());
        params.addBodyParameter("codeId", codeId);
        params.addBodyParameter("payPass", payPasswordEdit.getText().toString());
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        org.xutils.x.http().post(params, new CreatePayPassCallback(this));
    }

}
