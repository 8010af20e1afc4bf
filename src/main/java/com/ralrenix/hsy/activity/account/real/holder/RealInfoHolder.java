/*
 * Holds the views of a picture item with a single date field. xUtils fills each field by its
 * resource ID once its injector runs with an instance and a root view, so all fields stay null
 * before that.
 */
package com.ralrenix.hsy.activity.account.real.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class RealInfoHolder {

    @ViewInject(R.id.picture)
    public ImageView picture;

    @ViewInject(R.id.dateTime)
    public TextView dateTime;

    @ViewInject(R.id.validityTimeLayout)
    public LinearLayout validityTimeLayout;

    @ViewInject(R.id.pictureTitle)
    public TextView pictureTitle;

    @ViewInject(R.id.pictureLayout)
    public RelativeLayout pictureLayout;



}
