// Stand-in for the IM UI kit 3.x (com.hyphenate.easeui.ui): only the members this app calls.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A chat with the user or group named by the EXTRA_USER_ID argument (EXTRA_CHAT_TYPE: single by default):
 * a title, the messages, and an input with a send button. Opening it marks the conversation read.
 */
public class EaseChatFragment extends Fragment {
    protected String toChatUsername;
    protected int chatType;
    protected EMConversation conversation;
    protected TextView titleView;
    protected ListView messageListView;
    protected EditText inputView;
    protected Button sendButton;
    private final List<EMMessage> messages = new ArrayList<>();
    private final EMMessageListener messageListener = received -> {
        for (EMMessage message : received) {
            String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            if (Objects.equals(id, toChatUsername)) {
                refresh();
                return;
            }
        }
    };
    /**
     * Every row is built anew, with no view reuse and no avatar, nickname or send state as the
     * kit's rows show.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRowPresenter presenter = onCreateRowPresenter(message);
            if (presenter != null) {
                return presenter.createChatRow(parent.getContext(), message, position, this);
            }
            TextView row = new TextView(parent.getContext());
            row.setPadding(24, 12, 24, 12);
            row.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            row.setText(message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            return row;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setText(toChatUsername);
        titleView.setPadding(24, 24, 24, 24);
        layout.addView(titleView);
        messageListView = new ListView(context);
        messageListView.setAdapter(adapter);
        messageListView.setOnItemLongClickListener((parent, view, position, id) -> {
            onMessageBubbleLongClick(messages.get(position));
            return true;
        });
        layout.addView(messageListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(context);
        inputView = new EditText(context);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        // The input bar has only a text field and a send button, without the kit's voice, emoji
        // and extend menus.
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> {
            String content = inputView.getText().toString();
            if (!content.isEmpty()) {
                inputView.setText("");
                sendTextMessage(content);
            }
        });
        inputBar.addView(sendButton);
        layout.addView(inputBar);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    /** Reloads the messages and marks them read. */
    public void refresh() {
        EMConversation.EMConversationType type = chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                : chatType == EaseConstant.CHATTYPE_CHATROOM ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        messages.clear();
        if (conversation != null) {
            // Every message is loaded at once, with no paging of older messages as in the kit.
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
    }

    /** The presenter whose row shows this message; null shows its text in a plain row. */
    protected EaseChatRowPresenter onCreateRowPresenter(EMMessage message) {
        return null;
    }

    protected void onMessageBubbleLongClick(EMMessage message) {
    }

    public void onBackPressed() {
        getActivity().finish();
    }
}
