/*
 * Lists incoming friend requests from a JSONArray and lets the hosting NewsFriendActivity accept
 * the pending ones. Each row shows the ownerUsername field and, when one is long enough, a remote
 * avatar. The status field picks the button's look: 0 gives a green button wired to
 * activity.accept, and 1 or 2 give fixed gray or red labels with no action. The array is passed in
 * at construction, and clear swaps in an empty one.
 */
package com.ralrenix.hsy.activity.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.contact.NewsFriendActivity;
import com.ralrenix.hsy.activity.contact.holder.FriendHolder;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FriendListAdapter extends BaseAdapter {
    private NewsFriendActivity activity;
    private LayoutInflater mInflater;
    /**
     * Held by reference from the constructor. getCount calls size() on it directly, so it must not
     * be null.
     */
    private JSONArray friendData;

    public FriendListAdapter(Context context, JSONArray uList) {
        mInflater = LayoutInflater.from(context);
        friendData = uList;
        // The cast means only a NewsFriendActivity may construct this adapter. The activity's
        // resources also supply the button colours for status 1 and 2.
        activity = (NewsFriendActivity) context;
    }

    public void clear(){
        friendData = new JSONArray();
    }

    @Override
    public int getCount() {
        return friendData.size();
    }

    @Override
    public Object getItem(int position) {
        return friendData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_news_friend_item, parent, false);
            holder = new FriendHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendHolder) convertView.getTag();
        }
        holder.userName.setText(friendData.getJSONObject(position).getString("ownerUsername"));
        // Logs the raw avatar value for every row that is bound.
        Log.d("图谱", "getView: "+friendData.getJSONObject(position).getString("avatar"));
        // A missing avatar makes getString return null, so it is checked before length().
        if (friendData.getJSONObject(position).getString("avatar") != null && friendData.getJSONObject(position).getString("avatar").length() > 20) {
            ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(holder.userAvatar, friendData.getJSONObject(position).getString("avatar"), imageOptions);
        }
        // Clearing the handler first matters on recycled rows: a view that last showed a status 0
        // request would otherwise keep its accept handler while showing status 1 or 2.
        holder.btn_confirm.setOnClickListener(null);
        if(friendData.getJSONObject(position).getInteger("status") == 0){
            holder.btn_confirm.setBackgroundResource(R.drawable.editsharp);
            holder.btn_confirm.setText("接受");
            holder.btn_confirm.setTextColor(Color.rgb(73, 204, 95));
            holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The constant 1 is passed on every accept, together with the request's id
                    // field. The id is read from the array when the button is tapped, not when the
                    // row is bound.
                    activity.accept(1,friendData.getJSONObject(position).getString("id"));
                }
            });
        }else if(friendData.getJSONObject(position).getInteger("status") == 1){
            holder.btn_confirm.setBackgroundResource(R.color.white);
            holder.btn_confirm.setTextColor(activity.getResources().getColor(R.color.gray_normal));
            holder.btn_confirm.setText("已添加");
        }else if(friendData.getJSONObject(position).getInteger("status") == 2){
            holder.btn_confirm.setBackgroundResource(R.color.white);
            holder.btn_confirm.setTextColor(activity.getResources().getColor(R.color.holo_red_light));
            holder.btn_confirm.setText("已拒绝");
        }
        return convertView;
    }
}
