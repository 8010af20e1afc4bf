/*
 * Runs when sign-out is confirmed and posts a logout to the server with the session token. Only
 * when the reply's status is 1 does it clear the local session, log out of the chat client and
 * return to MainActivity. Any other non-null reply keeps the user signed in and shows the server's
 * message, and a network error is only logged.
 */
package com.ralrenix.hsy.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.BaseModel;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Sign-out confirmed in the settings dialog: logs out on the server, ends the local session and the
 * chat login, and returns to the main screen logged out.
 */
class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestParams requestParams = new RequestParams("https://api.shop.example/logout");
        requestParams.setHeader("Authorization", UserSession.getToken());
        // Both timeouts are 36000 ms, the same values WithdrawActivity uses for its requests.
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new Callback.CommonCallback<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> result) {
                if (result != null && result.status == 1) {
                    // The local session is cleared before the chat logout starts, so it is gone
                    // whatever the chat client reports later.
                    UserSession.clear();
                    // The chat logout runs asynchronously and its callbacks only log, so the
                    // navigation below does not wait for it.
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.d("===退出登录成功===", "=====onSuccess:===== ");
                        }

                        @Override
                        public void onError(int code, String message) {
                            Log.d("===退出登录===", "=====onError:===== " + code + " " + message);
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }
                    });
                    Intent intent = new Intent(activity, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP removes the screens above an existing MainActivity
                    // and reuses that instance instead of creating another; the settings screen is
                    // then finished.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (result != null) {
                    Toast.makeText(x.app(), result.message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("===退出登录===", "=====onError:===== " + ex);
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
