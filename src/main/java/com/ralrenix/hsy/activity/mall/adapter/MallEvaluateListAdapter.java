/*
 * Shows product reviews from a JSON array as rows of reviewer avatar and name, star grade, date,
 * goods name and review text. The grade is the rounded mean of three score fields. The hosting
 * MallEvaluateActivity draws it with setGrade, so the constructor requires the context to be that
 * activity.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallEvaluateActivity;
import com.ralrenix.hsy.activity.mall.holder.MallEvaluateHolder;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MallEvaluateListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private MallEvaluateActivity mallEvaluateActivity;
    private JSONArray evaluateList;

    public MallEvaluateListAdapter(Context context, JSONArray evaluateList) {
        this.mInflater = LayoutInflater.from(context);
        this.evaluateList = evaluateList;
        // The cast throws if the context is not a MallEvaluateActivity.
        this.mallEvaluateActivity = (MallEvaluateActivity) context;
    }

    @Override
    public int getCount() {
        return evaluateList.size();
    }

    @Override
    public Object getItem(int position) {
        try {
            // Any failed lookup, such as an out-of-range position, returns null instead of
            // throwing.
            return evaluateList.getJSONObject(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MallEvaluateHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_mall_evaluate_item, parent, false);
            holder = new MallEvaluateHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MallEvaluateHolder) convertView.getTag();
        }
        // The avatar is loaded, center-cropped, only when its string is longer than 20 characters;
        // otherwise the image view is left as it is.
        if (evaluateList.getJSONObject(position).getString("memberAvatar").length() > 20) {//加载图片
            ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
            x.image().bind(holder.evaluate_avatar, evaluateList.getJSONObject(position).getString("memberAvatar"), imageOptions);
        }
        holder.evaluate_username.setText(evaluateList.getJSONObject(position).getString("memberName"));
        // The three integer scores are divided by 3f so the fraction survives before rounding. For
        // example, 5, 4 and 4 give about 4.33, which rounds to 4, while 5, 5 and 4 give about
        // 4.67, which rounds to 5.
        float sumGradeData = (evaluateList.getJSONObject(position).getInteger("goodsEvaluate") +
                evaluateList.getJSONObject(position).getInteger("otherEvaluate") +
                evaluateList.getJSONObject(position).getInteger("expressEvaluate")) / 3f;
        //计算评分等级
        Integer sumGrade = Math.round(sumGradeData);
        // setGrade receives the whole-number grade together with this row's grade view to fill.
        mallEvaluateActivity.setGrade(sumGrade, holder.evaluate_grade);
        holder.evaluate_createTime.setText(evaluateList.getJSONObject(position).getString("createTime"));
        holder.evaluate_goods.setText(evaluateList.getJSONObject(position).getString("goodsName"));
        holder.evaluate_content.setText(evaluateList.getJSONObject(position).getString("evaluateContent"));
        return convertView;
    }
}
