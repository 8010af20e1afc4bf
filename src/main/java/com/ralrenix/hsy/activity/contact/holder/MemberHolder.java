/*
 * Holds one member's avatar, name and edit-button image, filled by xUtils injection from the views
 * with the matching layout ids.
 */
package com.ralrenix.hsy.activity.contact.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class MemberHolder {

    @ViewInject(R.id.userAvatar)
    public ImageView userAvatar;

    @ViewInject(R.id.userName)
    public TextView userName;

    @ViewInject(R.id.btnEdit)
    public ImageView btnEdit;
}
