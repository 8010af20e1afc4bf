/*
 * Holds the widget references for one complaint row, filled by xUtils view injection from the row
 * layout, so an adapter can show a complaint's merchant, status, goods and price and wire up its
 * cancel and details buttons.
 */
package com.ralrenix.hsy.activity.complaint.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.haozhang.lib.SlantedTextView;
import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class ComplaintHolder {

    @ViewInject(R.id.merchName)
    public TextView merchName;

    @ViewInject(R.id.statusName)
    public SlantedTextView statusName;

    @ViewInject(R.id.check_value)
    public TextView check_value;

    @ViewInject(R.id.goodsName)
    public TextView goodsName;

    @ViewInject(R.id.goodsNums)
    public TextView goodsNums;

    @ViewInject(R.id.macPrice)
    public TextView macPrice;

    @ViewInject(R.id.goodsAvatars)
    public ImageView goodsAvatars;

    @ViewInject(R.id.btnCancel)
    public Button btnCancel;

    @ViewInject(R.id.btnDetails)
    public Button btnDetails;

}
