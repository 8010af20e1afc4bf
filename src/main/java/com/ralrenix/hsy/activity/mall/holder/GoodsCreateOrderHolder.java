/*
 * Holds the views of one checkout row, which xUtils fills through @ViewInject. It has the goods
 * image, a btn_next image and a nested selectionList ListView, and texts for the goods name, class
 * name, price, quantity, sumNum, pay_value and sumPrice. It also has an editable remark field and
 * a pay_layout container.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 结算中心列表信息
 */
public class GoodsCreateOrderHolder{
    @ViewInject(R.id.goodsAvatars)
    public ImageView goodsAvatars;
    @ViewInject(R.id.btn_next)
    public ImageView btn_next;
    @ViewInject(R.id.selectionList)
    public ListView selectionList;
    @ViewInject(R.id.goodsName)
    public TextView goodsName;
    @ViewInject(R.id.className)
    public TextView className;
    @ViewInject(R.id.price)
    public TextView price;
    @ViewInject(R.id.num)
    public TextView num;
    @ViewInject(R.id.sumNum)
    public TextView sumNum;
    @ViewInject(R.id.remark)
    public EditText remark;
    @ViewInject(R.id.pay_value)
    public TextView pay_value;
    @ViewInject(R.id.pay_layout)
    public LinearLayout pay_layout;
    @ViewInject(R.id.sumPrice)
    public TextView sumPrice;
}
