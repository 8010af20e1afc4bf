/*
 * Holds the title, content and avatar views of one message row; xUtils fills each field from the
 * layout id named in its @ViewInject annotation.
 */
package com.ralrenix.hsy.activity.message.item;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class MessageViewHolder {
    @ViewInject(R.id.messageTitle)
    public TextView title;

    @ViewInject(R.id.messageContent)
    public TextView content;

    @ViewInject(R.id.messageAvatar)
    public ImageView avatar;

}
