/*
 * Holds the views of one status row, which xUtils injection fills from the annotated ids.
 * StatusAdapter sets the icon, the frame, the details visibility and the connector lines above and
 * below.
 */
package com.ralrenix.hsy.activity.project.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class StatusViewHolder {
    @ViewInject(R.id.status_image)
    public ImageView statusImage;

    @ViewInject(R.id.status_layout)
    public RelativeLayout statusLayout;

    @ViewInject(R.id.statusDetails)
    public TextView statusDetails;

    @ViewInject(R.id.statusName)
    public TextView statusName;

    /**
     * The two connector lines are TextViews, and the adapter changes only their visibility.
     */
    @ViewInject(R.id.bottom_line)
    public TextView bottomLine;

    @ViewInject(R.id.tvTopLine)
    public TextView topLine;
}
