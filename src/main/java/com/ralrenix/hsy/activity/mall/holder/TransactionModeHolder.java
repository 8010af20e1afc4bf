/*
 * Holds one selectable row of a transaction-mode list: a text label, a radio button and a check
 * image. xUtils fills the public fields by id.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/**
 * 交易方式holder
 */
public class TransactionModeHolder {

	@ViewInject(R.id.cause_text)
	public TextView cause_text;

	/**
	 * These fields are public and have no accessors, so callers read them directly.
	 */
	@ViewInject(R.id.cause_radio)
	public RadioButton cause_radio;

	@ViewInject(R.id.checkImage)
	public ImageView checkImage;

}
