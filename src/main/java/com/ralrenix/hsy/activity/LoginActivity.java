/*
 * Login screen. attemptLogin validates the password locally and, if it passes, posts the user name
 * and password to the authentication endpoint. The response goes to LoginCallback, which can then
 * call loginChat to sign into the chat server. onCreate wires the sign-in button and the
 * keyboard's done action to attemptLogin, and links the registration, forgot-password and
 * agreement screens. It also runs a contacts-permission check that can start a loader, whose
 * callbacks here do nothing, and fills an edit spinner with sample items.
 */
package com.ralrenix.hsy.activity;

import static android.Manifest.permission.READ_CONTACTS;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.hyphenate.chat.EMClient;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.forget.ForgetOneActivity;
import com.ralrenix.hsy.activity.account.reg.RegActivity;
import com.ralrenix.hsy.base.BaseActivity2;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;
import com.wrbug.editspinner.EditSpinner;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * A login screen that offers login via email/password.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity2  implements LoaderManager.LoaderCallbacks<Object> {

    /**
     * Package-private rather than private because LoginCallback resets these two fields after a
     * rejected login.
     */
    @ViewInject(R.id.email)
    EditText emailEdit;

    @ViewInject(R.id.password)
    EditText passwordEdit;

    @ViewInject(R.id.email_sign_in_button)
    private Button signInButton;

    @ViewInject(R.id.email_reg_in_button)
    private TextView regButton;

    @ViewInject(R.id.forgot)
    private TextView forgotView;

    @ViewInject(R.id.privacyAgreement)
    private TextView privacyView;


    @ViewInject(R.id.editSpinner)
    private EditSpinner editSpinner;





    /**
     * 尝试进行登录
     * 如果有错误（缺少或无效的密码）字段会显示错误
     * 并且不发送登录请求
     */
    private void attemptLogin()  {
        // 清除错误
        emailEdit.setError(null);
        passwordEdit.setError(null);
        // 存储值在登录的时候
        String userName = emailEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        // cancel and focusView collect the validation result; the request is sent only when cancel
        // stays false, and focusView is always set whenever cancel becomes true.
        boolean cancel = false;
        View focusView = null;

        //检查有效的密码,如果用户输入的
        if (!TextUtils.isEmpty(password)) {
            if (!isPasswordValid(password)) {
                passwordEdit.setError(getString(R.string.error_invalid_password));
                focusView = passwordEdit;
                cancel = true;
            }
        } else {
            passwordEdit.setError(getString(R.string.error_field_required));
            focusView = passwordEdit;
            cancel = true;
        }

        if (cancel) {
            // 错误：请求焦点的领域及错误
            focusView.requestFocus();
        } else {
            // 发送登录请求
            RequestParams params = new RequestParams("https://api.shop-portal.example/auth");
            params.addBodyParameter("userName", userName);
            params.addBodyParameter("password", password);
            // The request is asynchronous. LoginCallback keeps the typed user name so it can put
            // it back in the field if the server rejects the login.
            x.http().post(params, new LoginCallback(this, userName));
        }
    }
    // 密码有效性判断
    private boolean isPasswordValid(String password) {
        // Length alone decides: "12345" fails and "123456" passes.
        return password.length() >= 6;
    }








    /**
     * Returns true when READ_CONTACTS may be used: below Android M, where runtime checks do not
     * apply, or when the permission is already granted. Otherwise it either builds a rationale
     * snackbar whose OK action goes to LoginPermissionClickListener, or requests the permission
     * directly with request code 0. It returns false in both of those cases.
     */
    private boolean checkContactsPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (checkSelfPermission(READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (shouldShowRequestPermissionRationale(READ_CONTACTS)) {
            Snackbar.make(emailEdit, R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new LoginPermissionClickListener(this));
        } else {
            requestPermissions(new String[]{READ_CONTACTS}, 0);
        }
        return false;
    }


    private void loadContacts() {

        // Without the permission this returns early. With it, loader id 0 is started with this
        // activity as its callbacks.
        if (!checkContactsPermission()) {
            return;
        }
        getLoaderManager().initLoader(0, null, this);
    }

    public void loginChat(String userName, String passwd) {
        // Starts the chat sign-in asynchronously, and its result goes to ChatLoginCallback. It is
        // called from LoginCallback after a successful app login.
        EMClient.getInstance().login(userName,passwd,new ChatLoginCallback(this));
    }


    /**
     * All three loader callbacks are empty or return null, so starting the loader yields no
     * contact data in this class.
     */
    @Override
    public void onLoadFinished(Loader<Object> loader, Object o) {

    }
    @Override
    public void onLoaderReset(Loader<Object> loader) {

    }
    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        return null;
    }
    @Override
    public void onBackPressed() {
        // Back always finishes the login screen instead of using the default handling.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.setStatusBarColor(this, Color.rgb(74,75,193));
        ActivityUtils.setStatusBarLightMode(this, false);

        ToolbarUtils.setupToolbarRes(this, getSupportActionBar(), R.string.user_login, true, true);
        // Runs the contacts-permission check before the listeners are wired. It may prompt for
        // READ_CONTACTS.
        loadContacts();

        passwordEdit.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The keyboard's done action, or IME_NULL as sent for a hardware Enter key,
                // submits the form. Returning true consumes the action.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        signInButton.setOnClickListener(v-> { attemptLogin(); });
        regButton.setOnClickListener(v->{ startActivity(new Intent(getApplicationContext(), RegActivity.class));  });

        forgotView.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), ForgetOneActivity.class);
            intent.putExtra("isLogin", true);
            startActivity(intent);
        });

        //隐私协议
        privacyView.setOnClickListener(v -> {
            // InfoActivity receives nid "24" for the privacy agreement. reg_agree below passes a
            // different nid.
            Intent i = new Intent(v.getContext(), InfoActivity.class);
            i.putExtra("nid", "24");   //隐私协议
            startActivity(i);
        });

        //email 绑定光标事件
        emailEdit.setOnTouchListener((v, event) -> {
            // Shows the cursor again on touch, since LoginCallback hides both cursors after a
            // rejected login. Returning false lets the field still handle the touch for focus and
            // selection.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                emailEdit.setCursorVisible(true);
            }
            return  false;
        });
        //password 绑定光标设置
        passwordEdit.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                passwordEdit.setCursorVisible(true);
            }
            return false;
        });

        ////// 测试
        List<String> list = new ArrayList<>();
        // Twenty placeholder entries, "s0" through "s19".
        for (int i = 0; i < 20; i++) {
            list.add("s" + i);
        }
        editSpinner.setItemData(list);
        int ret = getResources().getColor(R.color.black);
        editSpinner.setTextColor(ret);
    }


    /**
     * Public, with a single View parameter, which is the signature a layout onClick handler needs.
     * Opens InfoActivity with nid "64".
     */
    public void reg_agree(View view) {
        Intent i = new Intent(this, InfoActivity.class);
        i.putExtra("nid", "64");
        startActivity(i);
    }
}
