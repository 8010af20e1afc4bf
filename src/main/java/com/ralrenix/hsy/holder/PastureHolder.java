/*
 * Holds a row's name and content text views and its rounded avatar, each set by xUtils injection
 * from the annotated layout id.
 */
package com.ralrenix.hsy.holder;

import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.utils.RoundImageView;

import org.xutils.view.annotation.ViewInject;

public class PastureHolder {
    @ViewInject(R.id.pastureName)
    public TextView pastureNameView;

    @ViewInject(R.id.pastureContent)
    public TextView pastureContentView;

    /**
     * The layout element with this id must be a RoundImageView for the field to be assigned.
     */
    @ViewInject(R.id.pasture_avatar)
    public RoundImageView pastureAvatarView;
}
