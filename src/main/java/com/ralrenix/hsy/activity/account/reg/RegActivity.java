/*
 * Runs sign-up with a phone number or email typed into one shared field, plus a password, a
 * verification code, an invitation code and a role from a server list. onCreate styles the bars,
 * posts the role request that RoleListCallback answers, and wires the clicks. The code button
 * validates the address and calls sendRegCode, whose SendCodeCallback stores codeId. The register
 * button calls register, which validates again and posts the form for RegisterCallback. The other
 * classes in this package write codeId, roleId, agreementNid and memberId directly, so these
 * fields are the state they share with the activity.
 */
package com.ralrenix.hsy.activity.account.reg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.InfoActivity;
import com.ralrenix.hsy.base.BaseActivity2;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ButtonCountDownTimer;
import com.ralrenix.hsy.utils.PasswordChecker;
import com.ralrenix.hsy.utils.ToolbarUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_reg)
public class RegActivity extends BaseActivity2 {

    @ViewInject(R.id.tabPhone)
    private TextView phoneTab;

    @ViewInject(R.id.tabEmail)
    private TextView emailTab;

    // 手机号或邮箱共用的输入框
    @ViewInject(R.id.phoneNumber)
    private EditText phoneEdit;

    @ViewInject(R.id.password)
    private EditText passwordEdit;

    @ViewInject(R.id.eye_image)
    private ImageView eyeImage;

    @ViewInject(R.id.code)
    private EditText codeEdit;

    @ViewInject(R.id.btnCode)
    Button codeButton;

    @ViewInject(R.id.invitationCode)
    private EditText invitationCodeEdit;

    @ViewInject(R.id.btnReg)
    private Button registerButton;

    /**
     * Null until SendCodeCallback stores the id returned for the last code sent; register posts it
     * so the server can tie the typed code to that request.
     */
    String codeId;

    @ViewInject(R.id.userSpinner)
    Spinner roleSpinner;

    /**
     * Null until RoleListCallback sets it to the first role's id; RoleSelectListener replaces it
     * on each selection, and register sends it as frole.
     */
    String roleId;

    @ViewInject(R.id.userAgreement)
    private TextView userAgreementView;

    @ViewInject(R.id.privacyAgreement)
    private TextView privacyAgreementView;

    /**
     * Starts false to match the masked field, so the first tap on the eye icon reveals the
     * password.
     */
    private boolean passwordVisible;

    String memberId;

    // 用户协议的nid，随所选角色变化
    Integer agreementNid = 19;

    /**
     * 1 means phone and 2 means email; the tabs set it, and every branch tests only for 1, so any
     * other value takes the email path.
     */
    private Integer accountType = 1;

    /**
     * Checks run in order and stop at the first failure with a toast: the address format for the
     * current tab, an empty password, PasswordChecker's password rule, then an empty code. The
     * button timer is started and the form posted only after all of them pass, and the invitation
     * code goes out as typed, even when empty.
     */
    private void register() {

        if(accountType == 1) {
            if (!PasswordChecker.isValidPhone(phoneEdit.getText().toString())) {
                Toast.makeText(RegActivity.this,R.string.error_invalid_phone,Toast.LENGTH_LONG).show();
                return;
            }
        }else{
            if (!PasswordChecker.isValidEmail(phoneEdit.getText().toString())) {
                Toast.makeText(RegActivity.this,R.string.error_invalid_email,Toast.LENGTH_LONG).show();
                return;
            }
        }

        if(TextUtils.isEmpty(passwordEdit.getText().toString())){
            Toast.makeText(RegActivity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else if (!PasswordChecker.isValidPassword(passwordEdit.getText().toString())){
            Toast.makeText(RegActivity.this,"请输入6-20位，数字 + 字母的方式组合的密码",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(codeEdit.getText().toString())){
            Toast.makeText(RegActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        // The timer on the register button starts before the post, so it runs whether or not the
        // request later succeeds.
        ButtonCountDownTimer countDownTimer = new ButtonCountDownTimer(registerButton,4000, 1000,true,false);
        countDownTimer.start();

        Log.d("====actType===","====================reg:=================="+accountType);
        RequestParams params = new RequestParams("https://api.service.example/reg/register");
        params.addBodyParameter("phone",phoneEdit.getText().toString());
        params.addBodyParameter("password",passwordEdit.getText().toString());
        params.addBodyParameter("code",codeEdit.getText().toString());
        params.addBodyParameter("codeId",codeId);
        params.addBodyParameter("frole",roleId);
        params.addBodyParameter("recomCode",invitationCodeEdit.getText().toString());
        // actType carries the current tab, 1 or 2, while the address itself always goes under the
        // phone key.
        params.addBodyParameter("actType",String.valueOf(accountType));
        x.http().post(params,new RegisterCallback(this));


    }

    /**
     * Picks the endpoint and field name from accountType (the phone endpoint with phone, otherwise
     * the email endpoint with email), both reading the shared input. Its caller validates the
     * address first, because this method does not check it.
     */
    private void sendRegCode() {

        // 倒计时
        ButtonCountDownTimer countDownTimer = new ButtonCountDownTimer(codeButton,4000, 1000,false,false);
        countDownTimer.start();

        RequestParams params;
        if(accountType == 1){
            params = new RequestParams("https://api.service.example/send/regCode_phone");
            params.addBodyParameter("phone",phoneEdit.getText().toString());

        }else{
            Log.d("===邮箱===","sendMsg: "+phoneEdit.getText().toString());
            params = new RequestParams("https://api.service.example/send/regCode_email");
            params.addBodyParameter("email",phoneEdit.getText().toString());
        }
        params.addBodyParameter("actType","1");
        x.http().post(params,new SendCodeCallback(this));
    }

    public void initClick() {

        // 发送验证码
        codeButton.setOnClickListener(view -> {
            Log.d("==actType===","sendMsg: "+accountType);
            // Repeats the per-tab check from register so that an invalid address never starts the
            // code timer or sends a request.
            if(accountType == 1){
                if (!PasswordChecker.isValidPhone(phoneEdit.getText().toString())) {
                    Toast.makeText(RegActivity.this,R.string.error_invalid_phone,Toast.LENGTH_LONG).show();
                    return;
                }
            }else{
                if (!PasswordChecker.isValidEmail(phoneEdit.getText().toString())) {
                    Toast.makeText(RegActivity.this,R.string.error_invalid_email,Toast.LENGTH_LONG).show();
                    return;
                }
            }
            sendRegCode();
        });

        // 注册
        registerButton.setOnClickListener(view -> {
            register();
        });

        // 密码框可视化
        eyeImage.setOnClickListener(view -> {
            if (passwordVisible) {
                eyeImage.setImageDrawable(getResources().getDrawable(R.mipmap.eyes_un_select));
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                eyeImage.setImageDrawable(getResources().getDrawable(R.mipmap.eyes_select));
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            passwordVisible = !passwordVisible;
        });

        // 用户协议跳转
        userAgreementView.setOnClickListener(view -> {
            // The agreement page follows agreementNid, which RoleSelectListener sets to 19 or 25
            // by role, while the privacy link below always opens nid 24.
            Intent intent = new Intent(this, InfoActivity.class);
            intent.putExtra("nid",String.valueOf(agreementNid));
            startActivity(intent);
        });

        privacyAgreementView.setOnClickListener(view -> {
            Intent intent = new Intent(this, InfoActivity.class);
            intent.putExtra("nid","24");
            startActivity(intent);
        });

        phoneTab.setOnClickListener(view -> {
            // A tab switch changes only accountType, the colours and the hint; text already typed
            // stays and is checked against the new type on the next click.
            accountType = 1;
            phoneTab.setTextColor(getResources().getColor(R.color.hsy_icon_select));
            emailTab.setTextColor(getResources().getColor(R.color.black));
            phoneEdit.setHint("请输入手机号码");
        });

        emailTab.setOnClickListener(view -> {
            accountType = 2;
            emailTab.setTextColor(getResources().getColor(R.color.hsy_icon_select));
            phoneTab.setTextColor(getResources().getColor(R.color.black));
            phoneEdit.setHint("请输入电子邮箱");
        });
    }

    /**
     * The role request has no parameters, and the spinner stays empty until RoleListCallback
     * handles the reply.
     */
    public void initData() {
        RequestParams params = new RequestParams("https://api.service.example/reg/get_frole");
        x.http().post(params,new RoleListCallback(this));
    }

    /**
     * 启动时初始化界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setStatusBarColor(this, Color.rgb(74,75,193));
        ActivityUtils.setStatusBarDarkMode(this, false);
        ToolbarUtils.setupActionBar(this,getSupportActionBar(),R.string.user_reg,true,true);

        initData();//spinner加载数据
        initClick();//注册点击监听
    }
}
