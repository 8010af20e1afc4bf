/*
 * Lists a group's members from a JSONArray and opens a member detail screen on tap. The group
 * itself is held as a JSONObject from the constructor. It is sent, serialized with toJSONString,
 * along with the tapped member's username, id and userRemarks. The member rows come in through
 * addToList and are dropped by clear. Each row shows the real name with any remark, the avatar,
 * and a role label for members whose ownner flag is 1.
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
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.contact.MemberDetailActivity;
import com.ralrenix.hsy.holder.UserHolder;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GroupMemberAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private JSONArray friendData = new JSONArray();
    /**
     * Read only when a row is clicked, to pass the whole group to the detail screen.
     */
    private JSONObject data;

    public GroupMemberAdapter(Context context, JSONObject data) {
        mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void addToList(JSONArray uList) {
        // Replaces the array reference rather than appending to it. The array must not be null,
        // because getCount calls size() on it directly.
        friendData = uList;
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
        UserHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contact_list_item, parent, false);
            holder = new UserHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserHolder) convertView.getTag();
        }
        convertView.setOnClickListener(view -> {
            Intent itent = new Intent(view.getContext(), MemberDetailActivity.class);
            itent.putExtra("username", friendData.getJSONObject(position).getString("username"));
            // The member's own id goes out under the groupUserId key.
            itent.putExtra("groupUserId", friendData.getJSONObject(position).getString("id"));
            itent.putExtra("group", data.toJSONString());
            itent.putExtra("userRemarks", friendData.getJSONObject(position).getString("userRemarks"));
            view.getContext().startActivity(itent);
        });
        // A non-empty remark is appended in parentheses: realName "Ann" with userRemarks "Lead"
        // shows "Ann(Lead)". A null or empty remark shows the real name alone.
        if (friendData.getJSONObject(position).getString("userRemarks") != null && friendData.getJSONObject(position).getString("userRemarks").length() > 0) {
            holder.nameView.setText(friendData.getJSONObject(position).getString("realName") + "(" + friendData.getJSONObject(position).getString("userRemarks") + ")");
        } else {
            holder.nameView.setText(friendData.getJSONObject(position).getString("realName"));
        }
        // Absent avatar key or a short value uses the default image.
        if (!friendData.getJSONObject(position).containsKey("avatar")) {
            holder.avatarView.setImageResource(R.mipmap.friend_default);
        } else if (friendData.getJSONObject(position).getString("avatar").length() > 20) {
            ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(holder.avatarView, friendData.getJSONObject(position).getString("avatar"), imageOptions);
        } else {
            holder.avatarView.setImageResource(R.mipmap.friend_default);
        }
        if (friendData.getJSONObject(position).getInteger("ownner") == 1) {
            // Visibility is set in both branches because a recycled row may have shown the label
            // for another member.
            holder.roleView.setVisibility(View.VISIBLE);
            holder.roleView.setText("群主");
        } else {
            holder.roleView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
