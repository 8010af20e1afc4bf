/*
 * Receives the member-name lookup for one conversation started by MessageFragment. It stores the
 * returned enterprise name in that conversation's ext field and redraws the fragment's
 * conversation list so the name shows. Errors and cancellations are only logged and leave the
 * conversation unchanged.
 */
package com.ralrenix.hsy.cart;

import android.util.Log;

import com.hyphenate.chat.EMConversation;
import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.model.MessageModel;

import org.xutils.common.Callback;

class MemberNameCallback implements Callback.CommonCallback<BaseModel<MessageModel>> {
    final MessageFragment fragment;
    final EMConversation conversation;

    MemberNameCallback(MessageFragment fragment, EMConversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    @Override
    public void onSuccess(BaseModel<MessageModel> result) {
        MessageModel payload = result.data;
        // A reply without data changes nothing; each reply with data re-initialises the whole
        // list, once per finished lookup.
        if (payload != null) {
            conversation.setExtField(payload.enterpriseName);
            fragment.conversationListView.init(fragment.conversations);
            fragment.conversationListView.refresh();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.d("=====聊天查询======", "=================onError:================== " + ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.d("=====聊天查询======", "=================onCancelled:================== " + cex);
    }

    @Override
    public void onFinished() {

    }
}
