/*
 * Holds the views of one priced goods row, filled by xUtils injection from the given ids; with
 * getters and no setters, injection is the only way these fields get set.
 */
package com.ralrenix.hsy.activity.order.holder;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class GoodsViewHolder {
    @ViewInject(R.id.goodsAvatars)
    private ImageView goodsAvatars;

    @ViewInject(R.id.goodsName)
    private TextView goodsName;

    @ViewInject(R.id.goodsPriceName)
    private TextView goodsPriceName;

    /**
     * An EditText rather than a TextView, so the price shown in the row can be edited in place.
     */
    @ViewInject(R.id.price)
    private EditText price;

    public ImageView getGoodsAvatars() {
        return goodsAvatars;
    }

    public TextView getGoodsName() {
        return goodsName;
    }

    public EditText getPrice() {
        return price;
    }

    public TextView getGoodsPriceName() {
        return goodsPriceName;
    }

}
