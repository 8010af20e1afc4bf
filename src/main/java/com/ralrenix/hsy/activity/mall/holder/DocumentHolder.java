/*
 * Holds one pre-order row: a title text, plus and minus buttons, a delete text and a sumNum text.
 * xUtils fills the private fields through @ViewInject. Other code uses the getters to read the
 * views, and the setters can replace any of them after injection.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.Button;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 预订单列表信息
 */
public class DocumentHolder{
	@ViewInject(R.id.title)
    private TextView title;
	@ViewInject(R.id.btn_plus)
    private Button btn_plus;
	@ViewInject(R.id.btn_minus)
    private Button btn_minus;
	@ViewInject(R.id.delete)
    private TextView delete;
	@ViewInject(R.id.sumNum)
    private TextView sumNum;

	public TextView getTitle() {
		return title;
	}
	public Button getBtn_plus() {
		return btn_plus;
	}
	public Button getBtn_minus() {
		return btn_minus;
	}
	public TextView getDelete() {
		return delete;
	}
	public TextView getSumNum() {
		return sumNum;
	}
	public void setTitle(TextView title) {
		this.title = title;
	}
	public void setBtn_plus(Button btn_plus) {
		this.btn_plus = btn_plus;
	}
	public void setBtn_minus(Button btn_minus) {
		this.btn_minus = btn_minus;
	}
	public void setDelete(TextView delete) {
		this.delete = delete;
	}
	public void setSumNum(TextView sumNum) {
		this.sumNum = sumNum;
	}
}
