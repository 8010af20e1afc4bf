/*
 * Asks the user for the current payment password before changing it. On create it registers with
 * ActivityStackManager and checks the member's real-name status, which may redirect to
 * RealOneActivity. Each completed entry in InputCodeLayout is posted to the server. A match opens
 * UpdatePayPasswordActivity with the entered password as oldPayPassword, while a mismatch clears
 * the boxes and shows the server message.
 */
package com.ralrenix.hsy.activity.account.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.account.forget.InputCodeLayout;
import com.ralrenix.hsy.activity.account.real.RealOneActivity;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.utils.ActivityUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_check_password)
public class CheckPayPasswordActivity extends BaseActivity {

    @ViewInject(R.id.inputCodeLayout)
    private InputCodeLayout inputCodeLayout;

    /**
     * Fetches the member record and sends the user to real-name verification when "isReal" is
     * neither 1 nor 0, for example 2. The values 0 and 1 leave the screen as it is.
     */
    private void toReal(){
        RequestParams requestParams = new RequestParams("https://api.mall.example/member");
        requestParams.setHeader("Authorization",Token);

        requestParams.setConnectTimeout(10*3600);
        requestParams.setReadTimeout(10*3600);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    JSONObject v = jsonObject.getJSONObject("data");
                    if((v.getInt("isReal")!=1&&v.getInt("isReal")!=0)){
                        Intent intent = new Intent(getApplicationContext(),RealOneActivity.class);
                        startActivity(intent);
                        // finish runs before the toast; the toast uses the application context
                        // from x.app().
                        finish();
                        Toast.makeText(x.app(), "当前用户未实名，请实名后进行操作！", Toast.LENGTH_LONG).show();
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

    public void cancel(View view) {
        finish();
    }

    /**
     * Called with the full entered code. "status" is always sent as "1", alongside the password as
     * "pass".
     */
    public void check(String code) {

        RequestParams requestParams = new RequestParams("https://api.mall.example/member/check_member_pass");

        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("pass", code);
        requestParams.addBodyParameter("status", "1");

        requestParams.setConnectTimeout(10*3600);
        requestParams.setReadTimeout(10*3600);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Success is read from the nested "data" object, not the top level. A missing
                    // "data" throws and is only printed.
                    if(json.getJSONObject("data").getInt("status") == 1){

                        Intent intent = new Intent(CheckPayPasswordActivity.this, UpdatePayPasswordActivity.class);
                        intent.putExtra("oldPayPassword", code);
                        // This screen is not finished, so it stays in the back stack beneath
                        // UpdatePayPasswordActivity.
                        startActivity(intent);
                    }else{
                        // Clearing first lets the user type a fresh attempt without deleting the
                        // old digits.
                        inputCodeLayout.clear();
                        Toast.makeText(CheckPayPasswordActivity.this, json.getJSONObject("data").getString("message"), Toast.LENGTH_LONG).show();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");

        // 把当前activity加入到栈中，方便管理
        ActivityStackManager.getInstance().addActivity(this);

        ActivityUtils.initStatusBar(this);

        // The real-name request runs while the user types; the input listener is attached without
        // waiting for it.
        toReal();

        inputCodeLayout.setOnInputCompleteListener(this::check);
    }
}
