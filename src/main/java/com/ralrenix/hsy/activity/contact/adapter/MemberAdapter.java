/*
 * Lists the users picked for a new group and lets the hosting CreateGroupActivity edit any of
 * them. The activity fills the adapter with User objects through addToList and empties it with
 * clear. Each getView shows the avatar and a name, with the phone number as fallback. It also
 * wires the edit button to activity.editMember with that User.
 */
package com.ralrenix.hsy.activity.contact.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.contact.CreateGroupActivity;
import com.ralrenix.hsy.activity.contact.holder.MemberHolder;
import com.ralrenix.hsy.activity.contact.model.User;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MemberAdapter extends BaseAdapter {

    private CreateGroupActivity activity;
    private LayoutInflater mInflater;
    private List<User> memberList = new ArrayList<>();

    public MemberAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // The cast ties this adapter to CreateGroupActivity; building it from any other Context
        // throws ClassCastException.
        activity = (CreateGroupActivity) context;
    }

    public void addToList(List<User> uList) {
        memberList = uList;
    }

    public void clear(){
        memberList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_contact_member_item, parent, false);

            holder = new MemberHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MemberHolder) convertView.getTag();
        }

        // Logs each user's string form on every bind.
        Log.d("--用户信息--", "getView: "+String.valueOf(memberList.get(position)));

        if (memberList.get(position).getUserAvatar() != null && memberList.get(position).getUserAvatar().length() > 20) {
            // Unlike the other lists here, this one scales avatars CENTER_CROP rather than FIT_XY,
            // and it checks for a null avatar before calling length().
            ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
            x.image().bind(holder.userAvatar, memberList.get(position).getUserAvatar(), imageOptions);
        } else {
            holder.userAvatar.setImageResource(R.mipmap.friend_default);
        }

        // A null or empty userName shows userPhone instead.
        if (memberList.get(position).getUserName() != null && memberList.get(position).getUserName().length() > 0) {
            holder.userName.setText(memberList.get(position).getUserName());
        } else {
            holder.userName.setText(memberList.get(position).getUserPhone());
        }
        holder.btnEdit.setOnClickListener(v ->
            activity.editMember(memberList.get(position))
        );
        return convertView;
    }

}
