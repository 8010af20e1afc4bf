/*
 * Holds one logistics entry: the remark and datetime texts, a package image, and three TextViews
 * named tvDot, tvTopLine and bottom_line. xUtils fills all six through @ViewInject.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 物流信息列表
 */
public class ExpressHolder {
	@ViewInject(R.id.tvDot)
    public TextView tvDot;
	@ViewInject(R.id.tvTopLine)
    public TextView tvTopLine;
	@ViewInject(R.id.bottom_line)
    public TextView bottom_line;
	@ViewInject(R.id.remark)
    public TextView remark;
	@ViewInject(R.id.datetime)
    public TextView datetime;
	@ViewInject(R.id.package_image)
    public ImageView package_image;
}
