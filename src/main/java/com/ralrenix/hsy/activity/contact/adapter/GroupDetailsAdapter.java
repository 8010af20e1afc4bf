/*
 * Feeds a RecyclerView with one tile per group member from a JSONArray, each showing an avatar and
 * a display name. onCreateViewHolder inflates a tile and looks up its two views once.
 * onBindViewHolder hands the JSON object at that position to setData, which fills the views and
 * sets the click action. Every tile opens GroupMemberActivity for the same groupId given at
 * construction.
 */
package com.ralrenix.hsy.activity.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.contact.GroupMemberActivity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GroupDetailsAdapter extends RecyclerView.Adapter<GroupDetailsAdapter.GridViewHolder> {

    private Context mContext;
    private JSONArray data;
    private String groupId;

    public GroupDetailsAdapter(Context context, JSONArray dataArr, String groupId) {
        mContext = context;
        data = dataArr;
        this.groupId = groupId;
    }

    @Override
    public int getItemCount() {
        // A null array and an empty one both count as zero items, so onBindViewHolder is not asked
        // for any position in either case.
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.setData(data.getJSONObject(position));
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_group_details_member, parent, false);
        return new GridViewHolder(itemView);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView memberAvatar;
        private TextView memberName;

        public GridViewHolder(View itemView) {
            super(itemView);
            memberAvatar = itemView.findViewById(R.id.memberAvatar);
            memberName = itemView.findViewById(R.id.memberName);
        }

        public void setData(JSONObject obj) {
            // avatar and realName must both be present as strings, since length() is called on
            // them directly.
            if (obj.getString("avatar").length() > 20) {
                ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
                x.image().bind(memberAvatar, obj.getString("avatar"), imageOptions);
            } else {
                memberAvatar.setImageResource(R.mipmap.friend_default);
            }
            // An empty realName falls back to username. For example, realName "" with username
            // "u1" shows "u1".
            if (obj.getString("realName").length() > 0) {
                memberName.setText(obj.getString("realName"));
            } else {
                memberName.setText(obj.getString("username"));
            }
            itemView.setOnClickListener(view->{
                Intent itent = new Intent(view.getContext(), GroupMemberActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the launch work even if the view's Context is not an
                // Activity. Only the group id is passed, not the clicked member.
                itent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itent.putExtra("groupId", groupId);
                view.getContext().startActivity(itent);
            });
        }
    }
}
