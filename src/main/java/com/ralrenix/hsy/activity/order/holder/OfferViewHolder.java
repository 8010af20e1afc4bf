/*
 * Holds the name and price text views of one offer row, filled by xUtils view injection.
 */
package com.ralrenix.hsy.activity.order.holder;

import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class OfferViewHolder {
    @ViewInject(R.id.offerName)
    public TextView offerName;
    @ViewInject(R.id.offerPrice)
    public TextView offerPrice;
}
