/*
 * Shows recommended businesses with avatar, name, verification state, turnover and role, and opens
 * RecommendDetailActivity with the row's id when a row is tapped. The array is set only in the
 * constructor, and no method here replaces it afterwards. Rows reuse a RecommendationHolder
 * injected by xUtils and kept in the view tag.
 */
package com.ralrenix.hsy.activity.account.member.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.member.RecommendDetailActivity;
import com.ralrenix.hsy.activity.account.member.holder.RecommendationHolder;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RecommendationListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray dataList = new JSONArray();

    public RecommendationListAdapter(Context context, JSONArray dataList) {
        mInflater = LayoutInflater.from(context);
        // The given array replaces the empty default, so a null argument makes getCount throw.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        try{
            // An index outside the array returns null instead of throwing.
            return dataList.getJSONObject(i);
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        //数据到列表
        RecommendationHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_recommend_item, viewGroup, false);
            holder = new RecommendationHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommendationHolder) convertView.getTag();
        }
        try{
            // The listener reads dataList at click time, so the position refers to the array as it
            // is when tapped.
            convertView.setOnClickListener(v->{
                Intent intent = new Intent(v.getContext(), RecommendDetailActivity.class);
                intent.putExtra("enterpriseId", dataList.getJSONObject(position).getString("id"));
                v.getContext().startActivity(intent);
            });
            // A short or null avatar string shows the default image, so a recycled row does not
            // keep the previous avatar.
            if(dataList.getJSONObject(position).getString("avatar")!=null && dataList.getJSONObject(position).getString("avatar").length()>20){
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setIgnoreGif(false)
                        .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        .build();
                x.image().bind(holder.businessAvatar, dataList.getJSONObject(position).getString("avatar"), imageOptions);
            }else{
                holder.businessAvatar.setImageResource(R.mipmap.friend_default);
            }
            holder.businessName.setText(dataList.getJSONObject(position).getString("realname"));
            // Only isReal equal to 1 counts as verified; a missing isReal counts as unverified.
            if(dataList.getJSONObject(position).getIntValue("isReal")==1){
                holder.businessStatus.setText("已认证");
            }else{
                holder.businessStatus.setText("未认证");
            }
            // Turnover is shown after the yuan sign as given; a missing value prints as "¥null"
            // because string concatenation turns null into that text.
            holder.businessQuota.setText("¥"+dataList.getJSONObject(position).getString("turnover"));
            holder.role.setText(dataList.getJSONObject(position).getString("froleName"));
        }catch (Exception e){
            // Any exception during binding is printed, and the row keeps whatever fields were set
            // before it.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Returning false disables every row for the ListView, so only the listener on the row view
     * reacts to taps.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
