/*
 * Asks for the current pay password and, if the server accepts it, opens UpdatePayPasswordActivity
 * with that password. onCreate registers the screen with ActivityStackManager, starts the
 * real-name check and listens for the code input to complete. The two requests are independent, so
 * a password may be verified before the name check returns. A member whose isReal is not "1" is
 * sent to MemberRealActivity, and this screen finishes.
 */
package com.ralrenix.hsy.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.account.forget.InputCodeLayout;
import com.ralrenix.hsy.activity.real.MemberRealActivity;
import com.ralrenix.hsy.manager.ActivityStackManager;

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
     *
     * 判断是否实名用户
     */
    private void checkRealName(){

        // Authorized post with 36000 ms timeouts; only data.isReal is read from the response.
        RequestParams params = new RequestParams("https://api.shop.example/member");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject tokenObject=new JSONObject(result);
                    JSONObject object = tokenObject.getJSONObject("data");

                    // Any value other than the string "1" counts as not verified. A missing key
                    // throws and is caught, leaving the user on this screen.
                    if (!object.getString("isReal").equals("1")) {
                        Intent intent=new Intent(CheckPayPasswordActivity.this.getApplicationContext(), MemberRealActivity.class);
                        CheckPayPasswordActivity.this.startActivity(intent);
                        CheckPayPasswordActivity.this.finish();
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


    /**
     * 验证支付密码
     *
     */
    public void verifyPayPassword(String password) {



        // Sends the entered password as pass together with a fixed status of 1.
        RequestParams params = new RequestParams("https://api.shop.example/member/check_member_pass");
        params.setHeader("Authorization", Token);


            params.addBodyParameter("pass", password);


        params.addBodyParameter("status", "1");
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject tokenObject = new JSONObject(result);
                    JSONObject object = tokenObject.getJSONObject("data");

                    // On status 1 the accepted password is passed on as the oldPayPassword extra,
                    // and this screen stays on the back stack.
                    if (object.getInt("status") == 1) {
                        Intent intent = new Intent(CheckPayPasswordActivity.this, UpdatePayPasswordActivity.class);
                        intent.putExtra("oldPayPassword", password);
                        startActivity(intent);
                    } else {
                        // A rejection clears the entry boxes so the member can retype, and shows
                        // the server's message.
                        inputCodeLayout.clear();
                        Toast.makeText(CheckPayPasswordActivity.this, object.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });



    }

    /**
     * Public with a single View parameter, the form of a layout onClick handler; it only closes
     * the screen.
     */
    public void cancel(View v){

        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("修改密码");


        ActivityStackManager.getInstance().addActivity(this);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        checkRealName();


        // Verification runs each time the input reports completion and receives the full entered
        // text.
        inputCodeLayout.setOnInputCompleteListener(new InputCodeLayout.OnInputCompleteListener() {
            @Override
            public void onInputCompleteListener(String inputContent) {
                verifyPayPassword(inputContent);
            }
        });

    }
}
