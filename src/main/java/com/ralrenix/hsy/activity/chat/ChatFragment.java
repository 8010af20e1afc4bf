/*
 * Keeps the long-pressed message in a field between starting the menu and receiving its result, so
 * onActivityResult acts on the last message pressed. The title comes from the "userName" argument.
 * A recall is made of two steps, the SDK recall and a separate marked notice, and that mark is
 * what onCreateRowPresenter later recognises.
 */
package com.ralrenix.hsy.activity.chat;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.ralrenix.hsy.activity.ChatActivity.ContextMenuActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：文字消息用 TextChatRow，撤回提示用 RecallChatRow；长按消息打开 ContextMenuActivity，
 * 按它的结果复制、删除、转发或撤回。
 */
public class ChatFragment extends EaseChatFragment {

    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    /** Marks the notice that takes a recalled message's place. */
    private static final String MESSAGE_TYPE_RECALL = "message_recall";

    private EMMessage contextMenuMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        String userName = getArguments().getString("userName");
        // A missing or empty name leaves the title untouched.
        if (userName != null && userName.length() > 0) {
            titleView.setText(userName);
        }
        return view;
    }

    @Override
    protected EaseChatRowPresenter onCreateRowPresenter(EMMessage message) {
        // Only messages whose recall attribute is true get RecallRowPresenter; all others,
        // whatever their body type, use MessageRowPresenter.
        return message.getBooleanAttribute(MESSAGE_TYPE_RECALL, false) ? new RecallRowPresenter() : new MessageRowPresenter();
    }

    @Override
    protected void onMessageBubbleLongClick(EMMessage message) {
        contextMenuMessage = message;
        // ischatroom tells the menu whether this conversation is a chat room, worked out from the
        // inherited chatType.
        startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message)
                .putExtra("ischatroom", chatType == EaseConstant.CHATTYPE_CHATROOM), REQUEST_CODE_CONTEXT_MENU);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests are left to the base class call above.
        if (requestCode != REQUEST_CODE_CONTEXT_MENU) {
            return;
        }
        // A message without a text body gives an empty string, so copying or forwarding it uses
        // empty text.
        String text = contextMenuMessage.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage() : "";
        switch (resultCode) {
            // Codes 1 to 4 come from ContextMenuActivity; any other code, including a cancelled
            // menu, falls to default and does nothing.
            case 1: // 复制
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                break;
            case 2: // 删除
                conversation.removeMessage(contextMenuMessage.getMsgId());
                refresh();
                break;
            case 3: // 转发给一个会话
                List<EMConversation> targets = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
                String[] names = new String[targets.size()];
                for (int i = 0; i < names.length; i++) {
                    // Each conversation is labelled by its ext field when that is non-empty,
                    // otherwise by its id; names keeps the order of targets, so which indexes
                    // both.
                    names[i] = targets.get(i).getExtField().length() > 0 ? targets.get(i).getExtField() : targets.get(i).conversationId();
                }
                new AlertDialog.Builder(getActivity()).setTitle("转发给").setItems(names, (dialog, which) -> {
                    EMMessage forward = EMMessage.createTxtSendMessage(text, targets.get(which).conversationId());
                    if (targets.get(which).isGroup()) {
                        // Targets that are not groups keep the chat type that createTxtSendMessage
                        // gives them.
                        forward.setChatType(EMMessage.ChatType.GroupChat);
                    }
                    EMClient.getInstance().chatManager().sendMessage(forward);
                    refresh();
                }).show();
                break;
            case 4: // 撤回，并留下一条撤回提示
                EMClient.getInstance().chatManager().recallMessage(contextMenuMessage);
                // The notice goes to the recalled message's recipient with the same chat type; its
                // body is a single space, and the attribute set below makes onCreateRowPresenter
                // choose RecallRowPresenter for it.
                EMMessage notice = EMMessage.createTxtSendMessage(" ", contextMenuMessage.getTo());
                notice.setChatType(contextMenuMessage.getChatType());
                notice.setAttribute(MESSAGE_TYPE_RECALL, true);
                EMClient.getInstance().chatManager().sendMessage(notice);
                refresh();
                break;
            default:
                break;
        }
    }
}
