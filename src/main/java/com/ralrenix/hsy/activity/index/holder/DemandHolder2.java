/*
 * Holds the text views of one purchase-demand row, which xUtils @ViewInject fills from the id
 * named in each annotation.
 */
package com.ralrenix.hsy.activity.index.holder;

import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class DemandHolder2 {
    /**
     * 采购需求名称
     */
    @ViewInject(R.id.demandName)
    public TextView nameView;
    /**
     * 采购需求数量
     */
    @ViewInject(R.id.demandNum)
    public TextView numView;
    //需求单位
    @ViewInject(R.id.demandUnit)
    public TextView unitView;
    /**
     * 采购需求创建时间
     */
    @ViewInject(R.id.createTime)
    public TextView timeView;
}
