/*
 * Handles taps on MessageFragment's own conversation list view. A conversation whose id equals the
 * signed-in user's id only shows a toast; any other starts ChatActivity with the chat type, the id
 * and the stored user name. The tapped row is read through both the list view's adapter and the
 * fragment's conversations list at the same position, so the two must stay in the same order.
 */
package com.ralrenix.hsy.cart;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.chat.ChatActivity;

/**
 * 带EaseConversationListFragment的UI时启用此item 点击 监听事件
 */
class ConversationItemListener implements AdapterView.OnItemClickListener {

    final MessageFragment fragment;

    ConversationItemListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EMConversation conversation = fragment.conversationListView.getItem(position);
        String chatId = conversation.conversationId();
        if (chatId.equals(EMClient.getInstance().getCurrentUser()))
            Toast.makeText(fragment.getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
        else {
            // start chat acitivity
            Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
            // A chat type is added only when isGroup is true: ChatRoom conversations get the chat
            // room type and every other group conversation gets the group type, while single chats
            // add none.
            if (conversation.isGroup()) {
                if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                    // it's chat room
                    intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_CHATROOM);
                } else {
                    intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);
                }

            }
            intent.putExtra(EaseConstant.EXTRA_USER_ID, chatId);
            // This ext field holds the enterprise name only after MemberNameCallback has succeeded
            // for this conversation.
            String yhm = fragment.conversations.get(position).getExtField(); // 用户名
            intent.putExtra("userName", yhm);// 用户名
            fragment.startActivity(intent);
        }
    }
}
