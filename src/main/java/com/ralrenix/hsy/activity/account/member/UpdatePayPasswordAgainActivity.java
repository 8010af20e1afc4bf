/*
 * Second entry screen for the new payment password, checked against the password extra from the
 * first screen. A mismatch returns isPay "0" and closes, so the first screen clears its input. A
 * match enables btnSave, whose click posts the old and new payment passwords. On server status
 * "1", CheckPayPasswordActivity and both entry screens are finished and SettingActivity is opened;
 * any other status only shows the server message.
 */
package com.ralrenix.hsy.activity.account.member;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.SettingActivity;
import com.ralrenix.hsy.activity.account.forget.InputCodeLayout;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.utils.ActivityUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_check_password)
public class UpdatePayPasswordAgainActivity extends BaseActivity {

    public void cancel(View view) {
        isLeave();
    }

    /**
     * Unlike the first screen's dialog, confirming here closes all three screens of the flow, this
     * one included.
     */
    public void isLeave() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("是否放弃修改支付密码？")
                .setNegativeButton("否", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("是", (dialog, which) -> {
                    dialog.dismiss();
                    ActivityStackManager.getInstance().finishActivity(CheckPayPasswordActivity.class);
                    ActivityStackManager.getInstance().finishActivity(UpdatePayPasswordActivity.class);
                    ActivityStackManager.getInstance().finishActivity(UpdatePayPasswordAgainActivity.class);
                })
                .create();
        alertDialog.show();
    }

    @ViewInject(R.id.title_info)
    private TextView title_info;
    @ViewInject(R.id.inputCodeLayout)
    private InputCodeLayout inputCodeLayout;
    /**
     * New code entered on the first screen; each completed entry here is compared with it.
     */
    private String password;
    @ViewInject(R.id.btnSave)
    private Button btnSave;
    private String oldPayPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        ActivityUtils.initWindow(this);
        password = getIntent().getStringExtra("password");
        oldPayPassword = getIntent().getStringExtra("oldPayPassword");
        title_info.setText("请再次填写，确认您的支付密码");
        btnSave.setVisibility(View.VISIBLE);
        // Example: a first entry of 123456 and a second of 123457 give the mismatch result. A
        // matching second entry instead restyles btnSave with bt_shape and binds its click to that
        // entry. A later matching entry replaces the listener, so the last match is what gets
        // sent.
        inputCodeLayout.setOnInputCompleteListener(inputText -> {
            if (!password.equals(inputText)) {
                Intent intent = new Intent();
                intent.putExtra("isPay", "0");
                // Result code 1 is set, but the first screen reads only the isPay extra.
                setResult(1, intent);
                finish();
            } else {
                btnSave.setBackgroundResource(R.drawable.bt_shape);
                btnSave.setOnClickListener(v -> {
                    update(inputText);
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //如果返回键按下
            case KeyEvent.KEYCODE_BACK:
                isLeave();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts oldPayPass and payPass with the Token header and 36-second connect and read timeouts.
     */
    public void update(String inputText) {
        RequestParams requestParams = new RequestParams("https://api.shop.example/member/ModifyPayPass");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("oldPayPass", oldPayPassword);
        requestParams.addBodyParameter("payPass", inputText);
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // data is read as a string and parsed again, which works whether the server
                    // sends it as a nested object or as a JSON-encoded string.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    // org.json getString turns a numeric status into text, so both 1 and "1" count
                    // as success. A missing status or data throws into the catch, which only
                    // prints the trace.
                    if (data.getString("status").equals("1")) {
                        Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
                        // The three screens are closed through the stack before SettingActivity
                        // starts, so none of the flow's screens stay beneath it.
                        ActivityStackManager.getInstance().finishActivity(CheckPayPasswordActivity.class);
                        ActivityStackManager.getInstance().finishActivity(UpdatePayPasswordActivity.class);
                        ActivityStackManager.getInstance().finishActivity(UpdatePayPasswordAgainActivity.class);
                        Intent intent = new Intent(UpdatePayPasswordAgainActivity.this, SettingActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
                    }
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
}
