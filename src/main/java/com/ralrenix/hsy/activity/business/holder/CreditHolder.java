/*
 * Holds the three text views of a credit list row, filled by xUtils injection from the id in each
 * annotation.
 */
package com.ralrenix.hsy.activity.business.holder;

import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/**
 * <p>
 * 企业授信Activity列表ViewHolder
 * </p>
 *
 */
public class CreditHolder {

    @ViewInject(R.id.updateTime)
    public TextView updateTime;

    @ViewInject(R.id.entityName)
    public TextView entityName;

    @ViewInject(R.id.statusName)
    public TextView statusName;

}
