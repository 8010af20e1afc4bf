/*
 * Holds the avatar, name, message and confirm text views of one entry, each field filled by xUtils
 * injection from the matching layout id.
 */
package com.ralrenix.hsy.activity.contact.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class FriendHolder {

    @ViewInject(R.id.userAvatar)
    public ImageView userAvatar;

    @ViewInject(R.id.userName)
    public TextView userName;

    @ViewInject(R.id.message)
    public TextView message;

    @ViewInject(R.id.btn_confirm)
    public TextView btn_confirm;
}
