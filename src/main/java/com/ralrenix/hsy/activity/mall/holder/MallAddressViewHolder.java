/*
 * Holds one address row: a combined contactInfo text, default_info and address texts, and delete
 * and edit image views. xUtils fills them through @ViewInject.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 收货地址列表信息
 */
public class MallAddressViewHolder {
	@ViewInject(R.id.contactInfo)
	public TextView contactInfo;
	@ViewInject(R.id.default_info)
	public TextView default_info;
	@ViewInject(R.id.delete)
	public ImageView delete;
	@ViewInject(R.id.address)
	public TextView address;
	@ViewInject(R.id.edit)
	public ImageView edit;
}
