/*
 * Handles the asynchronous response to the login request sent by LoginActivity.attemptLogin. A
 * status of 1 saves the token, clears the login-in-progress flag, starts MessageService, marks the
 * session as logged in, saves the user info, starts the chat sign-in, and closes the login screen.
 * Any other status shows the server's message and resets the form. Cancellation and request errors
 * close the login screen and toast the exception text.
 */
package com.ralrenix.hsy.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.model.UserInfoModel;
import com.ralrenix.hsy.service.MessageService;

import org.xutils.common.Callback;
import org.xutils.x;

class LoginCallback implements Callback.CommonCallback<BaseModel<UserInfoModel>> {
    final LoginActivity activity;
    final String userName;

    LoginCallback(LoginActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        // Both failure paths finish the activity first. The toast uses the application context
        // from x.app(), so it can still show after the activity has closed.
        activity.finish();
        Toast.makeText(x.app(), e.toString(), Toast.LENGTH_LONG).show();
        Log.d("===登录===", "=====onCancelled=====" + e);
    }

    @Override
    public void onError(Throwable e, boolean b) {
        activity.finish();
        Toast.makeText(x.app(), e.toString(), Toast.LENGTH_LONG).show();
        Log.d("===登录===", "=====onError=====" + e);
    }

    @Override
    public void onFinished() {
        Log.d("===登录===", "=====onFinished=====");
    }

    @Override
    public void onSuccess(BaseModel<UserInfoModel> result) {
        try {
            Log.d("===登录===", "=====onSuccess:=====" + result);
            // 1 is the only status treated as success; any other value, including 0, takes the
            // error branch.
            if(result.status == 1){
                //保存 token
                UserSession.saveToken(result.token);
                // 登录完成,修改标志
                UserSession.setLoginInProgress(false);
                //启动 桌面推送消息 后台服务
                activity.startService(new Intent(activity,  MessageService.class));
                // 修改标志 isLoggedIn
                UserSession.setLoggedIn(true);
                // 保存 用户信息
                if(result.data!=null){
                    // The chat sign-in uses the user id as the account name and the id's last six
                    // characters as the password; for example, id "u1234567890" gives "567890". It
                    // sits inside the null check because it reads result.data.
                    UserSession.saveUserInfo(result.data);
                    // 登陆 聊天 客户端
                    activity.loginChat(result.data.id, result.data.id.substring(result.data.id.length()-6));
                }
                // Reached even when data is null, so the screen closes on every status-1 reply.
                activity.finish();
            } else{
                Log.d("===登录错误===", result.message);
                Toast.makeText(x.app(), result.message, Toast.LENGTH_LONG).show();
                // Puts back the submitted user name and clears the password. Turning focusable off
                // and then focusable-in-touch-mode on drops the current focus while keeping the
                // field focusable. Hiding both cursors leaves no field looking active until a
                // touch, when LoginActivity's touch listeners show the cursor again.
                activity.emailEdit.setText(userName);
                activity.passwordEdit.setText("");
                activity.emailEdit.setFocusable(false);
                activity.emailEdit.setFocusableInTouchMode(true);
                activity.emailEdit.setCursorVisible(false);
                activity.passwordEdit.setCursorVisible(false);
            }
        }catch (Exception e){
            // Any exception is caught and only printed. Steps that already ran before it stay in
            // effect.
            e.printStackTrace();
        }
    }
}
