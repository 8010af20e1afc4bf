/*
 * Changes the login password and then logs the user out. The Save action view built in
 * onCreateOptionsMenu calls submitPasswordChange. That method checks the three inputs in order
 * (none empty, new and confirm each 6 to 18 characters, both equal) and shows a toast for the
 * first check that fails. Only when every check passes does it post the old and new passwords; a
 * reply whose data.status is not "0" triggers logout3. logout3 signs out of the EMClient session,
 * clears the loginToken preferences, closes screens registered with ActivityStackManager and opens
 * LoginActivity.
 */
package com.ralrenix.hsy.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.MainActivity;
import com.ralrenix.hsy.activity.SettingActivity;
import com.ralrenix.hsy.activity.account.forget.ForgetOneActivity;
import com.ralrenix.hsy.activity.mall.MallIndexActivity;
import com.ralrenix.hsy.manager.ActivityStackManager;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_update_password)
public class UpdateLoginPassWordActivity extends BaseActivity {

    @ViewInject(R.id.title_info)
    private TextView titleText;
    @ViewInject(R.id.old_password)
    private EditText oldPasswordInput;
    @ViewInject(R.id.new_password)
    private EditText newPasswordInput;
    @ViewInject(R.id.new_password_again)
    private EditText newPasswordAgainInput;
    @ViewInject(R.id.forget)
    private TextView forgetText;

    /**
     * Example: old "abc123", new "abcdef", confirm "abcdeg" passes the empty and length checks but
     * fails equality, so the mismatch toast shows and no request is sent.
     */
    public void submitPasswordChange(){
        if(oldPasswordInput.getText().toString().length()!=0&&newPasswordInput.getText().toString().length()!=0
                &&newPasswordAgainInput.getText().toString().length()!=0){
            if(isValidPassword(newPasswordInput.getText().toString())){
                if(isValidPassword(newPasswordAgainInput.getText().toString())){
                    if(newPasswordInput.getText().toString().equals(newPasswordAgainInput.getText().toString())){
                        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("https://api.shop.example/member/ModifyPass");
                        params.setHeader("Authorization",Token);//添加头信息
                        params.addBodyParameter("oldpass",oldPasswordInput.getText().toString());
                        params.addBodyParameter("password",newPasswordInput.getText().toString());
                        params.setConnectTimeout(36000);
                        params.setReadTimeout(36000);
                        x.http().post(params, new Callback.CommonCallback<String>() {

                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject originalData = new JSONObject(result);
                                    JSONObject data = new JSONObject(originalData.getString("data"));
                                    // data arrives as a string that is parsed again as its own
                                    // JSON object. Status "0" is the failure case and shows the
                                    // server message; any other status value counts as success.
                                    if(data.getString("status").equals("0")){
                                        Toast.makeText(x.app(), "错误:"+data.getString("message"), Toast.LENGTH_LONG).show();
                                    }else {
                                        logout3();
                                        Toast.makeText(x.app(), "您已下线，请重新登录app", Toast.LENGTH_LONG).show();
                                    }

                                }catch (Exception e){
                                    // A reply without data, status or message makes org.json
                                    // throw. Nothing is shown and the user stays on this screen.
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
                    }else {
                        Toast.makeText(x.app(), "确认密码不一致", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(x.app(), "确认密码位数应在6-18之间", Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(x.app(), "新密码位数应在6-18之间", Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(x.app(), "密码不能为空", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks length only, with both bounds inclusive: 6 and 18 characters pass, while 5 and 19
     * fail. The content of the password is not examined.
     */
    private boolean isValidPassword(String password){
        boolean flag = true;
        if(password.length()<6||password.length()>18){
            flag = false;
        }
        return flag;
    }

    /**
     * Gives each input the bottom-line selector drawable; called from onCreate.
     */
    public void resetInputBackgrounds(){
        oldPasswordInput.setBackgroundResource(R.drawable.edit_bottom_selector);
        newPasswordInput.setBackgroundResource(R.drawable.edit_bottom_selector);
        newPasswordAgainInput.setBackgroundResource(R.drawable.edit_bottom_selector);
    }

    private void openForgetPassword(View view){
        Intent intent = new Intent(view.getContext(), ForgetOneActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置密码");
        // Registration lets logout3 find and finish this screen by class through
        // ActivityStackManager.
        ActivityStackManager.getInstance().addActivity(this);
        titleText.setText("请设置示例商城登录密码。您需要用绑定的账号(手机号)+密码的方式登录示例平台");
        resetInputBackgrounds();
        forgetText.setOnClickListener((view)->openForgetPassword(view));
    }

    /**
     * Reached from the Save action view; the View argument is not used.
     */
    private void onSaveClick(View view){
        submitPasswordChange();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // getItem(0) needs menu_wallet to hold at least one item; that item's action view becomes
        // the Save text view.
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.text_color));
        textView.setText("保存");
        // This white replaces the text_color set two lines above, so the button shows white text
        // on the buy_btn_shape background.
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.buy_btn_shape);
        textView.setId(R.id.btn_bill);
        textView.setPadding(20,10,20,10);
        menu.getItem(0).setActionView(textView);//关键的一句，将布局设置给按钮
        textView.setOnClickListener((view)->onSaveClick(view));
        return super.onCreateOptionsMenu(menu);
    }

    public void logout3(){
        // Passing true asks EMClient to also unbind the device's push token; onSuccess then does
        // the local cleanup.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                //退出登录成功后执行，
                SharedPreferences.Editor editor = getApplicationContext()
                        .getSharedPreferences("loginToken", Context.MODE_PRIVATE).edit();
                // Clearing the editor drops every key in the loginToken preferences, not only the
                // token. commit writes synchronously before the screens close.
                editor.clear();
                editor.commit();
                // Only activities registered with ActivityStackManager can be finished this way.
                // LoginActivity is started afterwards, so the user lands on the login screen.
                ActivityStackManager.getInstance().finishActivity(MainActivity.class);
                ActivityStackManager.getInstance().finishActivity(SettingActivity.class);
                ActivityStackManager.getInstance().finishActivity(MallIndexActivity.class);
                ActivityStackManager.getInstance().finishActivity(UpdateLoginPassWordActivity.class);
                Intent intent = new Intent(UpdateLoginPassWordActivity.this,LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(int code, String message) {
                // 退出失败时只在本机退出，再同样清理并打开登录页
                EMClient.getInstance().logout(false);
                // Reuses the success path, so a failed server logout still clears storage, closes
                // screens and opens login.
                onSuccess();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

}
