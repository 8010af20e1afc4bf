/*
 * Holds the views of one goods row (avatar, name, type and quantity); each field stays null until
 * xUtils view injection runs on this holder with the row's view.
 */
package com.ralrenix.hsy.activity.order.holder;

import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.utils.RoundImageView;

import org.xutils.view.annotation.ViewInject;

public class GoodsItemViewHolder {
    @ViewInject(R.id.goods_avatar)
    public RoundImageView goodsAvatar;

    @ViewInject(R.id.goods_name)
    public TextView goodsName;

    @ViewInject(R.id.goods_type)
    public TextView goodsType;

    @ViewInject(R.id.goods_num)
    public TextView goodsNum;
}
