/*
 * Caches the avatar, name, phone and check box views of one entry, each field filled by xUtils
 * injection from the view carrying the matching layout id.
 */
package com.ralrenix.hsy.activity.contact.holder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class BatchAddMemberHolder {

    @ViewInject(R.id.userAvatar)
    public ImageView userAvatar;

    @ViewInject(R.id.userName)
    public TextView userName;

    @ViewInject(R.id.userPhone)
    public TextView userPhone;

    @ViewInject(R.id.isCheck)
    public CheckBox isCheck;

}
