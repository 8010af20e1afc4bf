/*
 * Each batch of received chat messages, whatever its size, triggers one unread-count refresh
 * through MessageService.sendUnreadCount, with the main activity passed in.
 */
package com.ralrenix.hsy.activity;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.ralrenix.hsy.service.MessageService;

import java.util.List;

/**
 * 监听新消息：收到消息后刷新未读消息数
 */
class MessageListener implements EMMessageListener {

    final MainActivity activity;

    MessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        MessageService.sendUnreadCount(activity);
    }
}
