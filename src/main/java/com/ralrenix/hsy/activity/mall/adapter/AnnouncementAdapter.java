/*
 * Shows a fastjson array of announcements in a ListView, one row per JSON object with its title
 * and creation time. getView reuses rows through an xUtils-injected holder stored in the view tag.
 * A tap on a row opens the supplier detail screen with that object's id. The array is kept as
 * passed, not copied.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.SupplierInfoDetailsActivity;
import com.ralrenix.hsy.activity.mall.holder.AnnouncementHolder;

import org.xutils.x;

public class AnnouncementAdapter extends BaseAdapter {

    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局

    private JSONArray data;

    public AnnouncementAdapter(Context context, JSONArray data) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {//条目数量
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {//条目对象
        // Any failure reading the element, such as an index outside the array, yields null instead
        // of an exception.
        try {
            return this.data.getJSONObject(position);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {//获取id
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled for ListView item clicks, so taps are handled only by the listener
        // that getView sets on each row view.
        return false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {//设置每一条目样式
        final AnnouncementHolder holder;
        //如果缓存convertView为空，则需要创建View
        final int i = position;
        if(convertView == null)
        {
            //根据自定义的Item布局加载布局
            convertView = mInflater.inflate(R.layout.activity_announcement_item, parent,false);
            holder = new AnnouncementHolder();
            x.view().inject(holder,convertView); //注入控件必须调用的方法
            convertView.setTag(holder);//将Holder存储到convertView中
        }else{
            //通过tag找到缓存的布局
            holder = (AnnouncementHolder)convertView.getTag();
        }

        // Any exception while binding is only logged, so the row keeps whatever text it showed
        // before.
        try {

            // The listener is replaced on each bind, so a recycled row always opens the id at its
            // current position. NEW_TASK lets startActivity work even from a non-activity context.
            convertView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), SupplierInfoDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id",this.data.getJSONObject(i).getString("id"));
                v.getContext().startActivity(intent);
            });
            holder.title.setText(this.data.getJSONObject(i).getString("announcementTitle"));
            holder.updateTime.setText(this.data.getJSONObject(i).getString("createTime"));

        }catch (Exception e){
            e.printStackTrace();
        }

        //返回一个布局给调用者
        return convertView;
    }
}
