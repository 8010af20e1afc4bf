/*
 * Holds the views of one picture item: a title, an image, start and end dates, their layout and
 * two buttons. xUtils fills each field by its resource ID once its injector runs with an instance
 * and a root view, and every field stays null before that.
 */
package com.ralrenix.hsy.activity.account.real.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class PictureHolder{

    @ViewInject(R.id.pictureTitle)
    public TextView pictureTitle;

    @ViewInject(R.id.picture)
    public ImageView picture;

    @ViewInject(R.id.startDate)
    public TextView startDate;

    @ViewInject(R.id.endDate)
    public TextView endDate;

    @ViewInject(R.id.validityTimeLayout)
    public LinearLayout validityTimeLayout;

    @ViewInject(R.id.btnPermanent)
    public Button btnPermanent;

    @ViewInject(R.id.upLoad)
    public Button upLoad;


}
