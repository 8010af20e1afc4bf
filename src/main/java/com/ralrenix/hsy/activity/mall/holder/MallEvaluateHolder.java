/*
 * Holds one review row, which xUtils fills through @ViewInject. It has a round avatar of the app's
 * CircleImageView type and texts for the content, goods, creation time, user name, browse count
 * and like count. It also has a grade LinearLayout and two ImageButtons, btn_fabulous and
 * btn_comment.
 */
package com.ralrenix.hsy.activity.mall.holder;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.utils.CircleImageView;

import org.xutils.view.annotation.ViewInject;

/***
 * 商城评论列表信息
 */
public class MallEvaluateHolder{
    @ViewInject(R.id.evaluate_avatar)
    public CircleImageView evaluate_avatar;
    @ViewInject(R.id.evaluate_content)
    public TextView evaluate_content;
    @ViewInject(R.id.evaluate_goods)
    public TextView evaluate_goods;
    @ViewInject(R.id.evaluate_createTime)
    public TextView evaluate_createTime;
    @ViewInject(R.id.evaluate_username)
    public TextView evaluate_username;
    @ViewInject(R.id.evaluate_grade)
    public LinearLayout evaluate_grade;
    @ViewInject(R.id.browse_num)
    public TextView browse_num;
    @ViewInject(R.id.btn_fabulous)
    public ImageButton btn_fabulous;
    @ViewInject(R.id.fabulous_num)
    public TextView fabulous_num;
    @ViewInject(R.id.btn_comment)
    public ImageButton btn_comment;
}
