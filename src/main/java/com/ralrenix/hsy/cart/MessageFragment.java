/*
 * Shows the chat conversation list and gets a display name for each conversation from the server.
 * onCreate builds a separate EaseConversationListFragment, hooks ConversationItemClickListener to
 * it and reads the auth token from the "token" argument. initView needs that fragment: it loads
 * the conversations through it, sends one name request per conversation with MemberNameCallback,
 * and hooks ConversationItemListener to this fragment's own list view. The conversations field is
 * shared with both callbacks, which read it by position.
 */
package com.ralrenix.hsy.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.ralrenix.hsy.R;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

//聊天列表数据
@ContentView(R.layout.fragment_message)
public class MessageFragment extends EaseConversationListFragment {
    EaseConversationListFragment listFragment;
    List<EMConversation> conversations;

    /**
     * Stays null when the fragment has no arguments or no "token" entry.
     */
    private String token;

    // 获取会话用户名
    private void fetchMemberName(EMConversation conversation) {
        RequestParams params = new RequestParams("https://api.shop.example/member/getMemberName");
        params.setHeader("Authorization", token);
        params.addBodyParameter("memberId", conversation.conversationId());
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new MemberNameCallback(this, conversation));
    }

    @Override
    protected void initView() {
        super.initView();
        conversations = listFragment.loadConversationList();
        // A null or empty list sends no requests, and the item listener is still attached.
        if (conversations != null && conversations.size() > 0) {
            for (EMConversation conversation : conversations) {
                fetchMemberName(conversation);
            }
        }
        conversationListView.setOnItemClickListener(new ConversationItemListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listFragment = new EaseConversationListFragment();
        listFragment.setConversationListItemClickListener(new ConversationItemClickListener(this));
        Bundle bundle = getArguments();
        if (bundle != null) {
            token = bundle.getString("token");
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        return layout;
    }
}
