/*
 * Holds the name, image, class, paid-count and price views of one goods row; xUtils injection
 * fills each field from its annotated view id.
 */
package com.ralrenix.hsy.activity.index.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class GoodsHolder {

    @ViewInject(R.id.goods_name)
    public TextView nameView;

    @ViewInject(R.id.goods_avatar)
    public ImageView avatarView;

    @ViewInject(R.id.className)
    public TextView classView;

    @ViewInject(R.id.pay_num)
    public TextView payNumView;

    @ViewInject(R.id.price)
    public TextView priceView;


}
