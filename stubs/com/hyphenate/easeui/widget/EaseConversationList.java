// Stand-in for the IM UI kit 3.x (com.hyphenate.easeui.widget): only the members this app calls.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/** A list of conversations: name (the ext field, else the id) with the unread count, and the last message's text. */
public class EaseConversationList extends ListView {
    private List<EMConversation> conversations = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMConversation conversation = getItem(position);
            // Each row is rebuilt without reuse and shows no avatar or time.
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            TextView name = new TextView(getContext());
            String title = conversation.getExtField() == null || conversation.getExtField().isEmpty()
                    ? conversation.conversationId() : conversation.getExtField();
            int unread = conversation.getUnreadMsgCount();
            // The unread count goes into the name text here, where the kit draws a separate badge.
            name.setText(unread > 0 ? title + " (" + unread + ")" : title);
            TextView last = new TextView(getContext());
            EMMessage message = conversation.getLastMessage();
            last.setText(message != null && message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            row.addView(name);
            row.addView(last);
            return row;
        }
    };

    public EaseConversationList(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        adapter.notifyDataSetChanged();
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
