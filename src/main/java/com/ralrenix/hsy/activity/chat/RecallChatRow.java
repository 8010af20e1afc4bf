/*
 * Renders a chat row for a recalled message. It inflates the recall layout, finds its one text
 * view and fills it with a sentence chosen by message direction, naming the sender for received
 * messages.
 */
package com.ralrenix.hsy.activity.chat;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.ralrenix.hsy.R;

public class RecallChatRow extends EaseChatRow {

    private TextView recallText;

    public RecallChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onFindViewById() {

        recallText = ((TextView) findViewById(R.id.text_content));
    }

    @Override
    protected void onInflateView() {

        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.em_row_recall_message : R.layout.em_row_recall_message, this);
    }

    @Override
    protected void onSetUpView() {

        String recallString;

        // Sent messages use the recalled-by-self text as it stands, while received ones pass the
        // sender id from getFrom() as the format argument.
        if(message.direct() == EMMessage.Direct.SEND){

            recallString = String.format(context.getString(R.string.msg_recall_by_self));
        }else{

            // For example, a sender id of u100 is substituted into the msg_recall_by_user string.
            recallString = String.format(context.getString(R.string.msg_recall_by_user), message.getFrom());
        }

        recallText.setText(recallString);
    }


    /**
     * The text depends only on direction and sender, so an update to the message leaves the row as
     * it is.
     */
    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
