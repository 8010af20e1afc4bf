/*
 * Chat row for a text message. Following the row's order of inflate, find views, then set up, it
 * picks the layout by direction, finds the text view and fills it with the body's text.
 */
package com.ralrenix.hsy.activity.chat;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.ralrenix.hsy.R;

/**
 * Chat row of a text message: sent messages on the right, received ones on the left.
 */
public class TextChatRow extends EaseChatRow {

    private TextView contentView;

    public TextChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Every message that is not received uses the sent layout; both layouts must contain
        // tv_chatcontent.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.em_row_received_message : R.layout.em_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // The body is cast to a text body, so this row only suits messages that have one.
        contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
