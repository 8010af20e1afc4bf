/*
 * Binds a list of User objects to checkbox rows for picking several users at once, and reports
 * each pick back to the hosting BatchAddMemberActivity. The activity supplies the list through
 * addToList. Each getView reads the name, phone, checked state and avatar from the User at that
 * position. Users flagged isBeenChecked get a dimmed, disabled checkbox; the others forward clicks
 * to activity.batchAdd, so the shown checked state comes from the model rather than from the view.
 */
package com.ralrenix.hsy.activity.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.contact.BatchAddMemberActivity;
import com.ralrenix.hsy.activity.contact.holder.BatchAddMemberHolder;
import com.ralrenix.hsy.activity.contact.model.User;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BatchAddListAdapter extends BaseAdapter {
    /**
     * Set by casting the constructor's Context, so only a BatchAddMemberActivity can build this
     * adapter; any other Context throws ClassCastException.
     */
    private BatchAddMemberActivity activity;
    private LayoutInflater mInflater;
    private List<User> userList = new ArrayList<>();
    /**
     * Shared by all getView calls and overwritten on each one, so it only points at the holder of
     * the row being bound right now.
     */
    private BatchAddMemberHolder holder = null;

    public BatchAddListAdapter(Context context){
        mInflater = LayoutInflater.from(context);
        activity = (BatchAddMemberActivity) context;
    }
    public void addToList(List<User> uList) {
        // Replaces the list reference outright instead of appending, and does not notify the view
        // itself, so the caller must refresh it.
        userList = uList;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_batch_add_member_item, parent, false);

            holder = new BatchAddMemberHolder();
            x.view().inject(holder, convertView);
            // Caching the holder in the view's tag lets the else branch reuse it when this row is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (BatchAddMemberHolder) convertView.getTag();
        }
        // A user already checked before gets a disabled checkbox and its click handlers are cleared
        // in this pass.
        if (userList.get(position).isBeenChecked()) {
            holder.isCheck.setEnabled(false);
            holder.isCheck.setAlpha(.8f);
            convertView.setOnClickListener(null);
            holder.isCheck.setOnClickListener(null);
        } else {
            holder.isCheck.setEnabled(true);
            holder.isCheck.setAlpha(1f);
            // Both the row and the checkbox send the user's id with the negation of its current
            // isChecked flag, so an unchecked user sends true. The listeners are reset on every
            // bind, so a recycled row acts on its new position.
            convertView.setOnClickListener(v ->
                    activity.batchAdd(userList.get(position).getId(), !userList.get(position).isChecked())
            );
            holder.isCheck.setOnClickListener(v ->
                    activity.batchAdd(userList.get(position).getId(), !userList.get(position).isChecked())
            );
        }
        holder.userName.setText(userList.get(position).getUserName());
        holder.userPhone.setText(userList.get(position).getUserPhone());
        holder.isCheck.setChecked(userList.get(position).isChecked());
        // Only values longer than 20 characters are loaded as images; shorter ones show the
        // default image, not the one the recycled row last showed.
        if (userList.get(position).getUserAvatar().length() > 20) {
            ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(holder.userAvatar, userList.get(position).getUserAvatar(), imageOptions);
        } else {
            holder.userAvatar.setImageResource(R.mipmap.friend_default);
        }
        return convertView;
    }
}
