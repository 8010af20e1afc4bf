/*
 * Shows friend entries held in a fastjson JSONArray as name-and-avatar rows, and opens a
 * one-to-one chat when a row is tapped. addToList swaps in a new array and clear swaps in an empty
 * one. getView then reads memberName, avatar and friendUsername straight from the JSON object at
 * each position.
 */
package com.ralrenix.hsy.activity.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.chat.ChatActivity;
import com.ralrenix.hsy.holder.UserHolder;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ContactTestListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray friendData = new JSONArray();

    public ContactTestListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void addToList(JSONArray data) {
        // Stores the given array itself rather than appending to it. A null here is accepted by
        // getCount, which then reports zero rows.
        friendData = data;
    }

    public void clear(){
        friendData = new JSONArray();
    }

    @Override
    public int getCount() {
        if (friendData != null) {
            return friendData.size();
        } else {
            return 0;
        }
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
        UserHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contact_list_item, parent, false);
            holder = new UserHolder();
            x.view().inject(holder, convertView);
            // The holder rides on the view's tag, so the else branch can reuse it when the row is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (UserHolder) convertView.getTag();
        }
        // The handler reads friendData when it is clicked, not when the row is bound, so it uses
        // whatever array is current at that index. chatType 1 is sent with friendUsername as the
        // userId extra, while GroupAdapter sends 2 with a group id under the same key.
        convertView.setOnClickListener(view -> {
            Intent itent = new Intent(view.getContext(), ChatActivity.class);
            itent.putExtra("chatType", 1);
            itent.putExtra("userId", friendData.getJSONObject(position).getString("friendUsername"));
            itent.putExtra("userName", friendData.getJSONObject(position).getString("memberName"));
            view.getContext().startActivity(itent);
        });
        holder.nameView.setText(friendData.getJSONObject(position).getString("memberName"));
        // A missing avatar key shows the default image; a present but short value (20 characters
        // or fewer) also shows the default image.
        if(!friendData.getJSONObject(position).containsKey("avatar")) {
            holder.avatarView.setImageResource(R.mipmap.friend_default);
        } else if (friendData.getJSONObject(position).getString("avatar").length() > 20) {
            ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(holder.avatarView, friendData.getJSONObject(position).getString("avatar"), imageOptions);
        } else {
            holder.avatarView.setImageResource(R.mipmap.friend_default);
        }
        return convertView;
    }

}
