/*
 * Holds the avatar image and the name and role text views of a user row, filled by xUtils
 * injection from the annotated ids.
 */
package com.ralrenix.hsy.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class UserHolder {

    @ViewInject(R.id.userAvatar)
    public ImageView avatarView;

    @ViewInject(R.id.userName)
    public TextView nameView;

    @ViewInject(R.id.userRole)
    public TextView roleView;
}
