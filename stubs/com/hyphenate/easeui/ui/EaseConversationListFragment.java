// Stand-in for the IM UI kit 3.x (com.hyphenate.easeui.ui): only the members this app calls.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The logged-in user's conversations, newest first; reloaded on resume and when a message comes in. */
public class EaseConversationListFragment extends Fragment {
    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    public EaseConversationList conversationListView;
    protected final List<EMConversation> conversationList = new ArrayList<>();
    private EaseConversationListItemClickListener listItemClickListener;
    private final EMMessageListener messageListener = messages -> refresh();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the list itself, with no title bar, search box or connection notice as in the kit.
        return new EaseConversationList(inflater.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        conversationListView = (EaseConversationList) getView();
    }

    protected void setUpView() {
        conversationList.addAll(loadConversationList());
        conversationListView.init(conversationList);
        if (listItemClickListener != null) {
            conversationListView.setOnItemClickListener((parent, view, position, id) ->
                    listItemClickListener.onListItemClicked(conversationListView.getItem(position)));
        }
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

    public void refresh() {
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        if (conversationListView != null) {
            conversationListView.refresh();
        }
    }

    /** Conversations that hold messages, the one with the latest message first. */
    public List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        // getAllConversations runs from the oldest to the latest activity.
        Collections.reverse(list);
        return list;
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }
}
