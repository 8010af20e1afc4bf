// Stand-in for the IM SDK 3.x (com.hyphenate.chat): only the members this app calls.
// Every account's conversations are kept here, so a message sent by one user lands, unread, in the
// recipient's conversation (or in each group member's), and reaches the listeners when the recipient is logged in.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void loadAllConversations() {
        // The conversations are already in memory.
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        return user == null ? new HashMap<>() : new LinkedHashMap<>(of(user));
    }

    public synchronized EMConversation getConversation(String id) {
        String user = EMClient.getInstance().getCurrentUser();
        return user == null ? null : of(user).get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = getConversation(id);
        String user = EMClient.getInstance().getCurrentUser();
        if (conversation == null && createIfNotExists && user != null) {
            conversation = conversation(user, id, type);
        }
        return conversation;
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void sendMessage(EMMessage message) {
        if (message.from == null) {
            return; // not logged in: nothing is sent
        }
        EMMessage received = null;
        String current = EMClient.getInstance().getCurrentUser();
        synchronized (this) {
            EMConversation.EMConversationType type = EMConversation.EMConversationType.values()[message.chatType.ordinal()];
            // The sender's copy and every recipient's copy are stored before sendMessage returns,
            // with no server in between, unlike the SDK, which sends asynchronously.
            append(message.from, message.to, type, message);
            for (String recipient : recipients(message)) {
                EMMessage copy = message.receivedCopy();
                append(recipient, message.chatType == EMMessage.ChatType.Chat ? message.from : message.to, type, copy);
                if (recipient.equals(current)) {
                    received = copy;
                }
            }
        }
        if (received != null) {
            final List<EMMessage> messages = Collections.singletonList(received);
            EMClient.post(() -> {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(messages);
                }
            });
        }
    }

    /** Takes a sent message back from both sides. */
    public void recallMessage(EMMessage message) {
        boolean toCurrent = false;
        String current = EMClient.getInstance().getCurrentUser();
        synchronized (this) {
            // Removes the message from every side at once with no server check, so a recall here
            // never fails, unlike the SDK, where the server can refuse it.
            remove(message.from, message.to, message.msgId);
            for (String recipient : recipients(message)) {
                remove(recipient, message.chatType == EMMessage.ChatType.Chat ? message.from : message.to, message.msgId);
                toCurrent |= recipient.equals(current);
            }
        }
        if (toCurrent) {
            final List<EMMessage> messages = Collections.singletonList(message);
            EMClient.post(() -> {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageRecalled(messages);
                }
            });
        }
    }

    private Set<String> recipients(EMMessage message) {
        Set<String> recipients = new LinkedHashSet<>();
        if (message.chatType == EMMessage.ChatType.Chat) {
            recipients.add(message.to);
        } else {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(message.to);
            if (group != null) {
                recipients.add(group.getOwner());
                recipients.addAll(group.getMembers());
            }
        }
        recipients.remove(message.from);
        return recipients;
    }

    private Map<String, EMConversation> of(String user) {
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    /** Adds the message and moves its conversation to the end, so each user's map runs from oldest to latest activity. */
    private void append(String user, String conversationId, EMConversation.EMConversationType type, EMMessage message) {
        EMConversation conversation = conversation(user, conversationId, type);
        conversation.append(message);
        of(user).remove(conversationId);
        of(user).put(conversationId, conversation);
    }

    private void remove(String user, String conversationId, String msgId) {
        EMConversation conversation = of(user).get(conversationId);
        if (conversation != null) {
            conversation.removeMessage(msgId);
        }
    }

    private EMConversation conversation(String user, String id, EMConversation.EMConversationType type) {
        EMConversation conversation = of(user).get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            of(user).put(id, conversation);
        }
        return conversation;
    }
}
