/*
 * Lets a signed-in member change the login password. onCreate wires the forget link, the back
 * arrow and the right-bar action, and the right-bar action runs update. update checks the three
 * fields locally and then posts the old and new passwords. When the server's data object reports
 * status 1, exitApp ends the session: it posts a logout with the current token while the session
 * is still valid, and on a status-1 reply it clears the stored login, finishes the screen and logs
 * out of the EMClient chat connection.
 */
package com.ralrenix.hsy.activity.account.member;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.account.forget.ForgetOneActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.PasswordChecker;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_update_password)
public class UpdateLoginPassWordActivity extends BaseActivity {

    /**
     * Signs the user out after a successful change, after a toast asking them to log in again. The
     * server logout is tried only while UserSession reports a login whose token has not expired;
     * otherwise the screen just closes. In the remote branch the screen closes only on a status-1
     * reply, so any other reply or a request error leaves it open.
     */
    public void exitApp() {
        Toast.makeText(x.app(), "您已下线，请重新登录app", Toast.LENGTH_LONG).show();
        if (UserSession.isLoggedIn() && !UserSession.isTokenExpired()) {
            RequestParams requestParams = new RequestParams("https://api.shop.example/logout");
            requestParams.setHeader("Authorization", UserSession.getToken());
            x.http().post(requestParams, new Callback.CommonCallback<BaseModel<String>>() {
                @Override
                public void onSuccess(BaseModel<String> result) {
                    // 请求成功时的回调
                    if (result != null) {
                        if (result.status == 1) {
                            // Local login state is cleared before the chat logout starts, so it
                            // does not depend on the chat callback, which only logs its outcome.
                            UserSession.clearLogin();
                            finish();
                            EMClient.getInstance().logout(true, new EMCallBack() {//回调
                                @Override
                                public void onSuccess() {
                                    Log.d("===退出登录成功===", "=====onSuccess:===== ");
                                }

                                @Override
                                public void onProgress(int progress, String status) {
                                    Log.d("===退出登录===", "=====onProgress:===== " + status);
                                }

                                @Override
                                public void onError(int code, String message) {
                                    Log.d("===退出登录code===", "=====onError:===== " + code);
                                    Log.d("===退出登录message===", "=====onError:===== " + message);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.d("===退出登录===", "=====onError:===== " + ex);
                    // 请求失败
                    // 此处处理潜在的服务器跳转/错误请求(如:302/404/500等)
                    // 具体的错误类型判断请参考 org.xutils.ex.HttpException 类的方法: public boolean isXXXError()
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    // 主动调用取消请求时回调
                    Log.d("===退出登录===", "=====onCancelled:===== " + cex);
                }

                @Override
                public void onFinished() {
                    // 请求完成时回调(无论成功/失败/取消)
                }

            });
        } else {
            finish();
        }

    }

    @ViewInject(R.id.title_info)
    private TextView title_info;
    @ViewInject(R.id.old_password)
    private EditText old_password;
    @ViewInject(R.id.new_password)
    private EditText new_password;
    @ViewInject(R.id.new_password_again)
    private EditText new_password_again;
    @ViewInject(R.id.forget)
    private TextView forget;
    @ViewInject(R.id.bar_image_return)
    private ImageView barImageReturn;
    @ViewInject(R.id.bar_tv_right)
    private TextView barTvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.initWindow(this);
        // Registers the screen with the shared stack, whose finishActivity(Class) lets other
        // screens close it by class.
        ActivityStackManager.getInstance().addActivity(this);
        title_info.setText("请设置星辰商城登录密码。您需要用绑定的账号(手机号)+密码的方式登录本平台");
        setBackground();
        forget.setOnClickListener(v -> {
            startActivity(new Intent(v.getContext(), ForgetOneActivity.class));
        });
        barImageReturn.setOnClickListener(v -> {
            finish();
        });
        barTvRight.setOnClickListener(v -> {
            update();
        });
    }

    /**
     * Applies the same edit_bottom_selector drawable to all three password fields; called once
     * from onCreate.
     */
    public void setBackground() {
        old_password.setBackgroundResource(R.drawable.edit_bottom_selector);
        new_password.setBackgroundResource(R.drawable.edit_bottom_selector);
        new_password_again.setBackgroundResource(R.drawable.edit_bottom_selector);
    }

    /**
     * Checks run before any request: all three fields must be non-empty, the new password and its
     * confirmation must each pass PasswordChecker, and the two must match exactly. The first
     * failing check shows its own toast and stops. For example, an empty old password shows the
     * empty-field message even when the new passwords also differ.
     */
    public void update() {
        if (old_password.getText().toString().length() != 0 && new_password.getText().toString().length() != 0
                && new_password_again.getText().toString().length() != 0) {
            // The new value is checked before the confirmation, so when both are malformed only
            // the new-password message appears.
            if (PasswordChecker.isValidPassword(new_password.getText().toString())) {
                if (PasswordChecker.isValidPassword(new_password_again.getText().toString())) {
                    if (new_password.getText().toString().equals(new_password_again.getText().toString())) {
                        // The old password goes in the body as oldpass and the new one as
                        // password; the Authorization header carries the Token field.
                        RequestParams requestParams = new RequestParams("https://api.shop.example/member/ModifyPass");
                        requestParams.setHeader("Authorization", Token);
                        requestParams.addBodyParameter("oldpass", old_password.getText().toString());
                        requestParams.addBodyParameter("password", new_password.getText().toString());
                        // Both timeouts are in milliseconds: 36000 allows 36 seconds to connect
                        // and 36 more to read.
                        requestParams.setConnectTimeout(36000);
                        requestParams.setReadTimeout(36000);
                        x.http().post(requestParams, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // The body is expected to be an object whose data member carries
                                // message and status. The message is shown for every parsed reply,
                                // and only status 1 triggers exitApp. Any parse or lookup failure
                                // lands in the catch and is only printed, with no toast.
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = JSON.parseObject(result);
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Log.d("===修改===", "onSuccess: " + data);
                                    Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
                                    if (data.getInteger("status") == 1) {
                                        exitApp();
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
                    } else {
                        Toast.makeText(x.app(), "两次输入的密码不一致", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(x.app(), "确认密码应为6-20位数字+字母的组合", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(x.app(), "新密码应为6-20位数字+字母的组合", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(x.app(), "密码不能为空", Toast.LENGTH_LONG).show();
        }
    }

}
