/*
 * Holds the title and update-time text views of one announcement row, which xUtils fills through
 * @ViewInject.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

/***
 * 公告管理列表信息
 */
public class AnnouncementHolder {
    @ViewInject(R.id.title)
    public TextView title;
    @ViewInject(R.id.updateTime)
    public TextView updateTime;
}
