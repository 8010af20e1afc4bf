// Stand-in for the IM SDK 3.x (com.hyphenate.chat): only the members this app calls.
// No IM cloud is reachable here: accounts, conversations, groups and calls live in this process's memory,
// and answers reach the callbacks on the main thread.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();

    Context context;
    private String currentUser;
    private EMChatManager chatManager = new EMChatManager();
    private EMGroupManager groupManager = new EMGroupManager();
    private EMCallManager callManager = new EMCallManager();

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.context = context;
        currentUser = null;
        chatManager = new EMChatManager();
        groupManager = new EMGroupManager();
        callManager = new EMCallManager();
    }

    public void login(String username, String password, final EMCallBack callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            post(() -> callback.onError(101, "username or password is empty"));
            return;
        }
        // Any non-empty name and password log in here, with no account check, unlike the SDK,
        // which has its server verify them.
        currentUser = username;
        post(callback::onSuccess);
    }

    /**
     * unbindToken is ignored here.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        currentUser = null;
        groupManager.loadAllGroups();
        post(callback::onSuccess);
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
        groupManager.loadAllGroups();
    }

    /**
     * True whenever a user is logged in, not only while a server connection is up, as in the SDK.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
