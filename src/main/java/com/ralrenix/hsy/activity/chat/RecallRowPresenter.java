/*
 * Acts as the presenter counterpart of RecallChatRow. onCreateChatRow returns a new RecallChatRow
 * for the given context, message, position and adapter, so its rows show recall notices.
 */
package com.ralrenix.hsy.activity.chat;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public class RecallRowPresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new RecallChatRow(cxt, message, position, adapter);
    }
}
