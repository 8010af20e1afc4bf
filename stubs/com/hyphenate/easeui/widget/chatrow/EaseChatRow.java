// Stand-in for the IM UI kit 3.x (com.hyphenate.easeui.widget.chatrow): only the members this app calls.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

/** One message's row: the subclass inflates its layout into this view, finds its views, then shows the message. */
public abstract class EaseChatRow extends LinearLayout {
    protected LayoutInflater inflater;
    protected Context context;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        // The subclass inflates into a bare LinearLayout here, with none of the kit's shared
        // avatar, bubble or status views.
        onInflateView();
        onFindViewById();
    }

    /** Shows the message; messages are sent at once here, so their state is final when shown. */
    public void setUpView() {
        onSetUpView();
        onViewUpdate(message);
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onViewUpdate(EMMessage msg);
}
