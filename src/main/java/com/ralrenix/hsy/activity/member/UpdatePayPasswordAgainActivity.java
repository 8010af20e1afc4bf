/*
 * Second step of changing the pay password: the user retypes the code, which is compared with the
 * first entry passed in the intent. A mismatch returns isPay "0" to the previous screen and
 * finishes. A match styles the Save button and binds it to submitNewPayPassword with the typed
 * code. That method posts the old and new pay passwords; on data.status "1" it closes the three
 * pay-password screens and opens SettingActivity, otherwise it only shows the server message.
 */
package com.ralrenix.hsy.activity.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.SettingActivity;
import com.ralrenix.hsy.activity.account.forget.InputCodeLayout;
import com.ralrenix.hsy.manager.ActivityStackManager;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value=R.layout.activity_check_password)
public class UpdatePayPasswordAgainActivity extends BaseActivity {

    @ViewInject(R.id.inputCodeLayout)
    private InputCodeLayout codeInput;
    @ViewInject(R.id.title_info)
    private TextView titleText;
    /**
     * The first code from the previous screen; each completed entry here is compared with it.
     */
    private String firstPassword;
    /**
     * Passed through from the previous screen and sent as oldPayPass.
     */
    private String oldPayPassword;
    @ViewInject(R.id.btnSave)
    private Button saveButton;

    public void showAbandonDialog(){
        new AlertDialog.Builder(this)
                .setMessage("是否放弃修改支付密码？")
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Closes this screen and the two before it, the same three that the
                        // success path of submitNewPayPassword closes.
                        ActivityStackManager.getInstance().finishActivity(CheckPayPasswordActivity.class);
                        ActivityStackManager.getInstance().finishActivity(UpdatePayPasswordActivity.class);
                        ActivityStackManager.getInstance().finishActivity(UpdatePayPasswordAgainActivity.class);
                    }
                }).create().show();
    }

    /**
     * payPass is the confirmed code; the request runs only when the Save button is tapped.
     */
    public void submitNewPayPassword(String payPass){
        RequestParams params = new RequestParams("https://api.shop.example/member/ModifyPayPass");
        params.setHeader("Authorization",Token);//添加头信息
        params.addBodyParameter("oldPayPass",oldPayPassword);
        params.addBodyParameter("payPass",payPass);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject originalData = new JSONObject(result);
                    // data is a string holding its own JSON object, so it is parsed a second time
                    // before status and message are read.
                    JSONObject data = new JSONObject(originalData.getString("data"));
                    // Only status "1" counts as success. Any other value keeps the user here with
                    // the message shown, so they can tap Save again.
                    if(data.getString("status").equals("1")){
                        Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
                        ActivityStackManager.getInstance().finishActivity(CheckPayPasswordActivity.class);
                        ActivityStackManager.getInstance().finishActivity(UpdatePayPasswordActivity.class);
                        ActivityStackManager.getInstance().finishActivity(UpdatePayPasswordAgainActivity.class);
                        // SettingActivity is started as a new screen after the pay-password
                        // screens are finished.
                        Intent intent = new Intent(UpdatePayPasswordAgainActivity.this,SettingActivity.class);
                        startActivity(intent);
                    }else {
                        Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
                    }

                }catch (Exception e){
                    // A reply missing data, status or message throws in org.json and is only
                    // logged, leaving the screen unchanged.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            showAbandonDialog();
            return true;
        }
        // Back is consumed after the dialog is shown, so this screen waits for the dialog answer.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("修改密码");
        ActivityStackManager.getInstance().addActivity(this);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Intent intent = getIntent();
        firstPassword = intent.getStringExtra("password");
        oldPayPassword = intent.getStringExtra("oldPayPassword");

        titleText.setText("请再次填写，确认您的支付密码");

        // The button shows from the start but has no listener until a matching code is entered.
        saveButton.setVisibility(View.VISIBLE);

        codeInput.setOnInputCompleteListener(new InputCodeLayout.OnInputCompleteListener() {
            @Override
            public void onInputCompleteListener(String input) {
                // Example: with first "123456" and retyped "123465", the codes differ. The result
                // intent carries isPay "0" with result code 1 and this screen finishes, so the
                // previous screen clears its input and shows the mismatch text.
                if(!firstPassword.equals(input)){
                    Intent intent = new Intent();
                    intent.putExtra("isPay","0");
                    setResult(1,intent);
                    finish();
                }else {
                    saveButton.setBackgroundResource(R.drawable.bt_shape);
                    // Each matching entry installs a fresh listener holding that entry, replacing
                    // any earlier one.
                    saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submitNewPayPassword(input);
                        }
                    });
                }
            }
        });
    }

    /**
     * Public with a View parameter, matching what a layout onClick attribute calls.
     */
    public void cancel(View view){
        showAbandonDialog();
    }
}
