/*
 * Backs a ListView of upload slots for a RealOneActivity. Each row shows a title, a Glide-loaded
 * preview and an upload button whose click hands the row's id to the activity. The row with id 0
 * also shows a validity period with start and end dates and a permanent toggle. All of those
 * controls call back into the activity, which keeps the state and must refill the list and notify
 * the adapter. Row views are recycled through a PictureHolder that xUtils injects and that is
 * stored as the view's tag.
 */
package com.ralrenix.hsy.activity.account.real.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.real.RealOneActivity;
import com.ralrenix.hsy.activity.account.real.holder.PictureHolder;
import com.ralrenix.hsy.activity.account.real.model.Picture;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class PictureAdapter extends BaseAdapter {
    private List<Picture> pictureList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Holds whichever holder getView touched last and is reassigned on every call, so it carries
     * no state between rows.
     */
    private PictureHolder holder = null;
    private RealOneActivity activity;

    public PictureAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        activity = (RealOneActivity) context;
    }


    public void addToList(List<Picture> list) {
        pictureList = list;
    }


    public void clear() {
        // Assigns a fresh list instead of clearing the current one, so a list passed to addToList
        // earlier is not emptied.
        pictureList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return pictureList.size();
    }


    @Override
    public boolean isEnabled(int position) {
        // Rows are never enabled as list items, so only the child views' own click listeners
        // respond.
        return false;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        try {
            return pictureList.get(position);
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {


        // Inflation and injection happen only for new views; a recycled convertView already
        // carries its holder as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_real_avatar, parent, false);
            holder = new PictureHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PictureHolder) convertView.getTag();
        }
        try {

            // Only rows with a non-empty URL start an image load; for other rows the image view is
            // not touched.
            if (pictureList.get(position).getUrl() != null && pictureList.get(position).getUrl().length() > 0) {
                Glide.with(activity).load(pictureList.get(position).getUrl()).into(holder.picture);

            }
            if (pictureList.get(position).getId() == 0) {
                holder.validityTimeLayout.setVisibility(View.VISIBLE);
                holder.startDate.setText(pictureList.get(position).getStartDate());
                holder.endDate.setText(pictureList.get(position).getEndDate());

                holder.startDate.setOnClickListener((view) -> {
                    activity.selectStartData();
                });

                holder.endDate.setOnClickListener((view) -> {
                    activity.selectEndData();
                });
                // With isForever at 1 the button is greyed, both date fields are disabled and show
                // "-", and a tap requests 0. In the other state a tap requests 1, so each click
                // asks for the opposite value.
                if (pictureList.get(position).getIsForever() == 1) {
                    holder.btnPermanent.setBackground(activity.getResources().getDrawable(R.drawable.bt_gray_shape));
                    holder.endDate.setClickable(false);
                    holder.startDate.setClickable(false);
                    holder.endDate.setText("-");
                    holder.startDate.setText("-");

                    holder.btnPermanent.setOnClickListener((view) -> {
                        activity.updatePermanent(0);
                    });
                } else {

                    holder.btnPermanent.setBackground(activity.getResources().getDrawable(R.drawable.editsharp));
                    holder.endDate.setClickable(true);
                    holder.startDate.setClickable(true);

                    holder.btnPermanent.setOnClickListener((view) -> {
                        activity.updatePermanent(1);
                    });
                }
            } else {
                holder.validityTimeLayout.setVisibility(View.GONE);
            }
            // Title, button text and listener are set on every bind because the view may come from
            // another row.
            holder.pictureTitle.setText(pictureList.get(position).getTitle());
            holder.upLoad.setText(pictureList.get(position).getName());
            holder.upLoad.setOnClickListener((view) -> {
                activity.oneChose(pictureList.get(position).getId());
            });

        } catch (Exception e) {
            // A failure while binding is printed, and the row is returned partly filled rather
            // than crashing the list.
            e.printStackTrace();
        }

        return convertView;
    }
}
