/*
 * Holds the five views of one demand row. xUtils fills them by id from the row layout, so the
 * adapter looks them up only once per inflated view.
 */
package com.ralrenix.hsy.activity.demand.holder;

import android.widget.TextView;

import com.haozhang.lib.SlantedTextView;
import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class DemandHolder {
    @ViewInject(R.id.demandName)
    public TextView demandName;
    @ViewInject(R.id.deliveryTime)
    public TextView deliveryTime;
    @ViewInject(R.id.demandNum)
    public TextView demandNum;
    @ViewInject(R.id.demandUnit)
    public TextView demandUnit;
    @ViewInject(R.id.statusName)
    public SlantedTextView statusName;
}
