/*
 * Lists the goods a user has collected, with image, name, price and country, and lets each row
 * open the goods page or toggle the collection. The hosting MyCollectActivity supplies data
 * through addToList and clear, and it handles the collect button through toggleFollowGoods. Rows
 * reuse a MyGoodsHolder kept in the view tag, and the holder field is reassigned on every getView
 * call.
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
import com.ralrenix.hsy.activity.account.member.MyCollectActivity;
import com.ralrenix.hsy.activity.account.member.holder.MyGoodsHolder;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyGoodsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray data = new JSONArray();
    private MyGoodsHolder holder =null;
    private MyCollectActivity activity;

    public void addToList(JSONArray json){
        // Replaces the whole array rather than appending to it; a null argument makes getCount
        // throw. The adapter does not call notifyDataSetChanged itself.
        this.data = json;
    }

    public void clear(){
        this.data = new JSONArray();
    }

    public MyGoodsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // The context must be a MyCollectActivity or this cast throws; that activity receives the
        // collect-button taps.
        this.activity = (MyCollectActivity)context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        try{
            // An index outside the array returns null instead of throwing.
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_my_goods_item, viewGroup, false);
            holder = new MyGoodsHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyGoodsHolder) convertView.getTag();
        }

        try{
            // The listener reads the data field at click time, so it uses whatever array is
            // current then, at the position bound here.
            convertView.setOnClickListener(v->{
                Intent intent = new Intent(v.getContext(), MallGoodsActivity.class);
                intent.putExtra("goods", data.getJSONObject(position).getJSONObject("goods"));
                intent.putExtra("goodsId",data.getJSONObject(position).getJSONObject("goods").getString("goodsId"));
                // NEW_TASK lets startActivity work even when the view's context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            });
            // Only values longer than 20 characters are loaded as images; an empty string, for
            // example, shows hsy_log, which also replaces the image a recycled row was showing.
            if(data.getJSONObject(position).getJSONObject("goods").getString("goodsAvatars").length()>20){
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setIgnoreGif(false)
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .build();
                x.image().bind(holder.goods_avatar,  data.getJSONObject(position).getJSONObject("goods").getString("goodsAvatars"), imageOptions);
            }else{
                holder.goods_avatar.setImageResource(R.mipmap.hsy_log);
            }
            holder.goods_name.setText(data.getJSONObject(position).getJSONObject("goods").getString("goodsName"));
            holder.price.setText("¥"+data.getJSONObject(position).getJSONObject("goods").getString("price"));
            holder.address.setText(data.getJSONObject(position).getJSONObject("goods").getString("countryName"));
            // keep this row's holder; the field is reassigned for every row
            final MyGoodsHolder rowHolder = holder;
            rowHolder.btnCollect.setOnClickListener(v->{
                activity.toggleFollowGoods(data.getJSONObject(position).getJSONObject("goods").getString("goodsId"), rowHolder.btnCollect);
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Rows are disabled for the ListView, so opening goods is done only by the click listener set
     * on each row view.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
