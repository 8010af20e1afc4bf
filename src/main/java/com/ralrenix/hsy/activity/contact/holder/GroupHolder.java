/*
 * Holds a group's avatar and name views and a settings row built from a container, an icon and a
 * title, each field injected by xUtils from the view with its layout id.
 */
package com.ralrenix.hsy.activity.contact.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class GroupHolder {

    @ViewInject(R.id.groupAvatar)
    public ImageView groupAvatar;

    @ViewInject(R.id.groupName)
    public TextView groupName;

    @ViewInject(R.id.groupSet)
    public LinearLayout groupSet;

    @ViewInject(R.id.groupSetIcon)
    public ImageView groupSetIcon;

    @ViewInject(R.id.groupSetTitle)
    public TextView groupSetTitle;
}
