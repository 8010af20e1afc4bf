package com.ralrenix.hsy.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;

/**
 * 后台消息服务：统计未读消息数，以 "message_service" 广播 noReadCount
 */
public class MessageService extends Service {

    private final EMMessageListener listener = messages -> sendUnreadCount(this);

    public static void sendUnreadCount(Context context) {
        Intent intent = new Intent("message_service");
        intent.putExtra("noReadCount", EMClient.getInstance().chatManager().getUnreadMessageCount());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EMClient.getInstance().chatManager().addMessageListener(listener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendUnreadCount(this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
