/*
 * Holds one wealth-ledger row: title, time, type and money texts, plus a bill_status
 * SlantedTextView from the com.haozhang.lib library. xUtils fills them through @ViewInject.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.TextView;

import com.haozhang.lib.SlantedTextView;
import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 我的财富流水列表信息
 */
public class MallScoreViewHolder{
	@ViewInject(R.id.bill_title)
	public TextView bill_title;
	@ViewInject(R.id.bill_status)
	public SlantedTextView bill_status;
	@ViewInject(R.id.bill_time)
	public TextView bill_time;
	@ViewInject(R.id.bill_type)
	public TextView bill_type;
	@ViewInject(R.id.bill_money)
	public TextView bill_money;
}
