/*
 * Holds the five text views of one bill row. xUtils view injection sets each public field from the
 * layout id in its annotation, so the fields stay null until injection has run on the row.
 */
package com.ralrenix.hsy.holder;

import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class BillHolder {

    @ViewInject(R.id.bill_title)
    public TextView titleView;

    @ViewInject(R.id.bill_type)
    public TextView typeView;

    @ViewInject(R.id.bill_time)
    public TextView timeView;

    @ViewInject(R.id.bill_status)
    public TextView statusView;

    @ViewInject(R.id.bill_money)
    public TextView moneyView;
}
