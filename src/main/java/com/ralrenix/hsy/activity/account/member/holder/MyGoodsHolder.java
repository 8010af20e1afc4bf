/*
 * Holds the image, name, address, price and collect-button views of one goods row, each bound by
 * xUtils from its ViewInject id and used directly as public fields.
 */
package com.ralrenix.hsy.activity.account.member.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class MyGoodsHolder {
    @ViewInject(R.id.goods_avatar)
    public ImageView goods_avatar;

    @ViewInject(R.id.goods_name)
    public TextView goods_name;

    @ViewInject(R.id.address)
    public TextView address;

    @ViewInject(R.id.price)
    public TextView price;

    @ViewInject(R.id.btnCollect)
    public ImageView btnCollect;
}
