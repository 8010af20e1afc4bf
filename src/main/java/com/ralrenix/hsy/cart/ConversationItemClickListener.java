/*
 * Opens ChatActivity for a tapped conversation in the EaseUI conversation list. It passes the
 * conversation id as "userId" and the conversation's ext field as "userName"; MemberNameCallback
 * fills that field with the enterprise name.
 */
package com.ralrenix.hsy.cart;

import android.content.Intent;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.ralrenix.hsy.activity.chat.ChatActivity;

// 会话列表 item 点击监听类
class ConversationItemClickListener implements EaseConversationListFragment.EaseConversationListItemClickListener {

    final MessageFragment fragment;

    ConversationItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListItemClicked(EMConversation conversation) {
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        intent.putExtra("userId", conversation.conversationId());
        intent.putExtra("userName", conversation.getExtField());
        fragment.startActivity(intent);
    }
}
