/*
 * Renders the user's groups from a JSONArray as rows with a name, an avatar and a settings
 * shortcut. Tapping the row opens ChatActivity for that group, and tapping the shortcut opens
 * GroupManagerActivity. The ownner flag decides the shortcut's icon and label, and it is forwarded
 * to the manager screen as the owner extra.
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
import com.ralrenix.hsy.activity.contact.GroupManagerActivity;
import com.ralrenix.hsy.activity.contact.holder.GroupHolder;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GroupAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Held by reference from the constructor with no setter, so the rows change only if the array
     * passed in is itself changed. It must be non-null for getCount.
     */
    private JSONArray data;

    public GroupAdapter(Context context, JSONArray uList) {
        mInflater = LayoutInflater.from(context);
        data = uList;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_group_item, parent, false);
            holder = new GroupHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        convertView.setOnClickListener(view -> {
            Intent itent = new Intent(view.getContext(), ChatActivity.class);
            // chatType 2 is sent here, against 1 from the friend list. The group's groupid goes
            // under the userId key and groupname under userName, the keys the friend list fills
            // with a friend's data.
            itent.putExtra("chatType", 2);
            itent.putExtra("userId", data.getJSONObject(position).getString("groupid"));
            itent.putExtra("userName", data.getJSONObject(position).getString("groupname"));
            view.getContext().startActivity(itent);
        });
        holder.groupName.setText(data.getJSONObject(position).getString("groupname"));
        // Only groupAvatar values longer than 20 characters are bound. Shorter ones reset to the
        // default image, so a recycled row does not keep another group's picture.
        if (data.getJSONObject(position).getString("groupAvatar").length() > 20) {
            ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(holder.groupAvatar, data.getJSONObject(position).getString("groupAvatar"), imageOptions);
        } else {
            holder.groupAvatar.setImageResource(R.mipmap.friend_default);
        }
        // ownner equal to 1 selects the manage icon and title, and any other value selects the
        // invitation pair.
        if (data.getJSONObject(position).getInteger("ownner") == 1) { //群主
            holder.groupSetIcon.setImageResource(R.mipmap.group_manage);
            holder.groupSetTitle.setText("管理");
        }else{
            holder.groupSetIcon.setImageResource(R.mipmap.group_invitation);
            holder.groupSetTitle.setText("邀请");
        }
        holder.groupSet.setOnClickListener(v -> {
            Intent itent = new Intent(v.getContext(), GroupManagerActivity.class);
            itent.putExtra("groupId", data.getJSONObject(position).getString("groupid"));
            // The owner extra carries the Integer read from ownner, the same value that picked the
            // icon.
            itent.putExtra("owner", data.getJSONObject(position).getInteger("ownner"));
            v.getContext().startActivity(itent);
        });
        return convertView;
    }

}
