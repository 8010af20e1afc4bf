/*
 * Holds a store row's avatar image, name and content text views, each bound by xUtils from its
 * ViewInject id.
 */
package com.ralrenix.hsy.activity.account.member.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class StoreHolder {
    @ViewInject(R.id.storeAvatar)
    public ImageView storeAvatar;

    @ViewInject(R.id.storeName)
    public TextView storeName;

    @ViewInject(R.id.storeContent)
    public TextView storeContent;
}
