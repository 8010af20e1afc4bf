/*
 * Holds the views of one supplier row, filled by xUtils @ViewInject.
 */
package com.ralrenix.hsy.activity.index.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class SupplierHolder {

    /**
     * 供应商头像
     */
    @ViewInject(R.id.supplierAvatar)
    public ImageView avatarView;
    /**
     * 供应商名称
     */
    @ViewInject(R.id.supplierName)
    public TextView nameView;
    /**
     * 供应商关注数量
     */
    @ViewInject(R.id.followNum)
    public TextView followNumView;
    /**
     * Only the view is held here; this class attaches no adapter or layout manager to it.
     */
    @ViewInject(R.id.supplierList)
    public RecyclerView listView;
}
