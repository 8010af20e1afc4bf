/*
 * Second step of password reset. On opening, it sends an SMS code to the mobile number from the
 * intent and shows that number masked. startCountdown starts ResendCodeTimer with 60000 and 1000,
 * and checkCode posts a code id and the typed code for checking. The replies go to
 * SendCodeCallback and CodeCheckCallback.
 */
package com.ralrenix.hsy.activity.account.forget;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.activity.BaseActivity;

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
    String mobile;
    // 用户手机号显示的 TextView
    @ViewInject(R.id.mobile)
    private TextView mobileText;
    // 验证码输入布局
    @ViewInject(R.id.inputCodeLayout)
    InputCodeLayout inputCodeLayout;
    // 验证码发送倒计时信息的 TextView
    @ViewInject(R.id.code_info)
    TextView tvCountdown;
    /**
     * Static, so the id outlives this screen and is overwritten by every later send; checkCode
     * passes the latest value in its intent.
     */
    public static String codeId;
    @ViewInject(R.id.send_code)
    TextView tvResend;
    /**
     * isLogin and type come from the intent in onCreate; isLogin is false when its extra is
     * absent, and type is then null.
     */
    boolean isLogin = false;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mobile is used both for the send request and for the masking below, so it must be
        // present.
        mobile = getIntent().getStringExtra("mobile");
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        type = getIntent().getStringExtra("type");
        // 添加当前Activity到Activity收集器中
        ActivityStackManager.getInstance().addActivity(this);
        Log.d("===是否登录===", "===============two=============: " + isLogin);
        // A code is sent as soon as the screen opens, with no tap needed.
        sendCode(mobile);

        // This needs an 11-digit number: digits 0 to 2 and 7 to 10 stay and the middle four are
        // hidden, so 13812346666 gives 138****6666. A shorter number throws.
        mobileText.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));//如："138****6666"
    }

    public void startCountdown() {
        new ResendCodeTimer(this, 60000, 1000).start();
    }

    //发送短信验证码
    public void sendCode(String mobile) {
        //使用 RequestParams 对象发送 POST 请求
        RequestParams params = new RequestParams("https://api.demo-host.example/send/regCode");
        params.addBodyParameter("mobile", mobile);
        // status and deptid are sent as fixed values every time.
        params.addBodyParameter("status", "0");
        params.addBodyParameter("deptid", "45");
        x.http().post(params, new SendCodeCallback(this));
    }

    /**
     * The codeId parameter hides the static field of the same name, so the value sent is the one
     * passed in.
     */
    public void checkCode(String codeId, String code) {
        //使用 RequestParams 对象发送 POST 请求
        RequestParams params = new RequestParams("https://api.demo-host.example/send/check_code");
        params.addBodyParameter("codeid", codeId);
        params.addBodyParameter("code", code);

        // The typed code is given to CodeCheckCallback as well as sent in the request.
        x.http().post(params, new CodeCheckCallback(this, code));
    }

}
