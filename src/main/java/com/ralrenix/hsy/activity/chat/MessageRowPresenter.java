/*
 * Supplies text rows to the EaseUI presenter scheme. onCreateChatRow returns a new TextChatRow
 * built from the context, message, list position and adapter it receives.
 */
package com.ralrenix.hsy.activity.chat;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public class MessageRowPresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new TextChatRow(cxt, message, position, adapter);
    }
}
