/*
 * Holds one spec row: the text, typeName, price and inventory texts, minus and plus buttons and a
 * sumNums text. xUtils fills all of them through @ViewInject.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.Button;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 商城规格列表信息
 */
public class MallDialogContentHolder{
	@ViewInject(R.id.text)
    public TextView text;
	@ViewInject(R.id.btn_minus)
    public Button btn_minus;
	@ViewInject(R.id.btn_plus)
    public Button btn_plus;
	@ViewInject(R.id.sumNums)
    public TextView sumNums;
	@ViewInject(R.id.inventory)
    public TextView inventory;
	@ViewInject(R.id.typeName)
    public TextView typeName;
	@ViewInject(R.id.price)
    public TextView price;
}
