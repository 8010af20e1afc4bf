/*
 * Holds the views of one progress-timeline row: name, detail text, status icon, a dot, and the top
 * and bottom connector lines, which are text views used as lines. xUtils fills each field from its
 * annotated id.
 */
package com.ralrenix.hsy.activity.business.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/**
 * <p>
 * 申请进度ViewHolder
 * </p>
 *
 */
public class StatusHolder {

    @ViewInject(R.id.statusName)
    public TextView statusName;

    @ViewInject(R.id.statusContent)
    public TextView statusContent;

    @ViewInject(R.id.bottom_line)
    public TextView bottom_line;

    @ViewInject(R.id.status_image)
    public ImageView status_image;

    @ViewInject(R.id.tvDot)
    public TextView tvDot;

    @ViewInject(R.id.tvTopLine)
    public TextView tvTopLine;
}
