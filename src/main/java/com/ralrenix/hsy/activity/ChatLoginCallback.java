/*
 * Receives the outcome of the chat-server sign-in started by LoginActivity.loginChat. On success
 * it loads all groups and conversations through the chat SDK client. Progress and error reports
 * are only written to the debug log.
 */
package com.ralrenix.hsy.activity;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

class ChatLoginCallback implements EMCallBack {
    final LoginActivity activity;

    ChatLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        Log.d("===登录聊天===","登录聊天服务器成功！");
    }

    @Override
    public void onProgress(int progress, String status) {
        Log.d("===登录聊天===", "登录聊天服务器错误！");
    }

    @Override
    public void onError(final int code, final String message) {
        Log.d("===登录聊天===", "登录聊天服务器失败！");
    }
}
