/*
 * Lists followed stores, and each row shows the enterprise logo, name and description and opens
 * SupplierDetailsActivity when tapped. addToList replaces the data as a whole and clear empties
 * it. Every shown field is read from the row's nested enterprise object. Rows reuse a StoreHolder
 * injected by xUtils and kept in the view tag.
 */
package com.ralrenix.hsy.activity.account.member.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.member.holder.StoreHolder;
import com.ralrenix.hsy.activity.mall.SupplierDetailsActivity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyStoreAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private JSONArray data = new JSONArray();

    public void addToList(JSONArray json){
        // Replaces rather than appends; a null argument makes getCount throw, and nothing here
        // notifies the list of the change.
        this.data = json;
    }

    public void clear(){
        this.data = new JSONArray();
    }

    public MyStoreAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        try{
            return data.getJSONObject(i);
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
        StoreHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_my_store_item, viewGroup, false);
            holder = new StoreHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (StoreHolder) convertView.getTag();
        }
        try{
            convertView.setOnClickListener(v->{
                Intent intent = new Intent(v.getContext(), SupplierDetailsActivity.class);
                // The details screen receives only the enterprise's userNo string, not the
                // enterprise object.
                intent.putExtra("holder", data.getJSONObject(position).getJSONObject("enterprise").getString("userNo"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            });

            // Logs the full row JSON every time a row is bound, including while scrolling.
            Log.d("===enterpriseName===", "getView: "+data.getJSONObject(position));
            // A missing key, a null value and a string of 20 characters or fewer all fall back to
            // hsy_log; for example "" shows the default, so a recycled row never keeps another
            // store's logo.
            if(data.getJSONObject(position).getJSONObject("enterprise").containsKey("logo")){
                if(data.getJSONObject(position).getJSONObject("enterprise").getString("logo")!=null&&data.getJSONObject(position).getJSONObject("enterprise").getString("logo").length()>20){
                    ImageOptions imageOptions = new ImageOptions.Builder()
                            .setIgnoreGif(false)
                            .setImageScaleType(ImageView.ScaleType.FIT_XY)
                            .build();
                    x.image().bind(holder.storeAvatar,  data.getJSONObject(position).getJSONObject("enterprise").getString("logo"), imageOptions);
                }else{
                    holder.storeAvatar.setImageResource(R.mipmap.hsy_log);
                }
            }else{
                holder.storeAvatar.setImageResource(R.mipmap.hsy_log);
            }
            holder.storeName.setText(data.getJSONObject(position).getJSONObject("enterprise").getString("enterpriseName"));
            // A null or empty description shows a placeholder text instead of leaving the previous
            // row's description in a recycled view.
            if(data.getJSONObject(position).getJSONObject("enterprise").getString("content")!=null&&data.getJSONObject(position).getJSONObject("enterprise").getString("content").length()>0){
                holder.storeContent.setText(data.getJSONObject(position).getJSONObject("enterprise").getString("content"));
            }else{
                holder.storeContent.setText("暂无商铺简介");
            }
        }catch (Exception e){
            // Any failure, such as a row without an enterprise object, is printed, and the partly
            // bound row is still returned.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Rows are disabled for the ListView, so the only way to open a store is the listener set on
     * the row view.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
