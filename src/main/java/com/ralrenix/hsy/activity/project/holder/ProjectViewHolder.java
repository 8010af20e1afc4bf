/*
 * Holds the three text views of one project row; xUtils fills each one from its annotated id when
 * the adapter injects the holder.
 */
package com.ralrenix.hsy.activity.project.holder;

import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class ProjectViewHolder {
    @ViewInject(R.id.projectName)
    public TextView projectName;

    @ViewInject(R.id.totalOrders)
    public TextView totalOrders;

    @ViewInject(R.id.updateTime)
    public TextView updateTime;

}
