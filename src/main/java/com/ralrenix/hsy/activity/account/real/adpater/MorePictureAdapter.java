/*
 * Renders a grid of Picture thumbnails in which entries of type 999 are drawn as an upload-more
 * tile instead of an image. The first flag makes the grid editable: only then is the
 * RealOneActivity kept and delete icons shown. Delete clicks and the tile's click call back into
 * that activity. Tapping a thumbnail opens BigImage with the picture's URL. The list is replaced
 * wholesale through addToList, and the caller must notify the adapter afterwards.
 */
package com.ralrenix.hsy.activity.account.real.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.real.RealOneActivity;
import com.ralrenix.hsy.activity.account.real.model.Picture;
import com.ralrenix.hsy.utils.BigImage;

import java.util.List;

public class MorePictureAdapter extends RecyclerView.Adapter<MorePictureAdapter.GridViewHolder> {
    private RealOneActivity activity;
    private List<Picture> pictures;
    private boolean isFirst = false;


    /**
     * When first is false the activity field stays null, so in that mode the context does not have
     * to be a RealOneActivity.
     */
    public MorePictureAdapter(Context context, List<Picture> data, boolean first) {
        if (first) {
            activity = (RealOneActivity) context;
        }

        pictures = data;
        isFirst = first;
    }

    public void addToList(List<Picture> list) {
        pictures = list;
    }


    @Override
    public int getItemCount() {
        if (pictures != null && pictures.size() > 0) {
            return pictures.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.setData(pictures.get(position));
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_real_more_picture, viewGroup, false);
        return new GridViewHolder(view);
    }


    public class GridViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private ImageView delete;
        private RelativeLayout avatarLayout;
        private LinearLayout upLoadMore;

        public GridViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            avatarLayout = (RelativeLayout) itemView.findViewById(R.id.avatarLayout);
            upLoadMore = (LinearLayout) itemView.findViewById(R.id.upLoadMore);
        }

        public void setData(Picture picture) {
            // Holders are recycled, so both branches set visibility explicitly; a view last used
            // for the upload tile must be switched back to the image layout.
            if (picture.getType() != 999) {
                itemView.setVisibility(View.VISIBLE);
                avatarLayout.setVisibility(View.VISIBLE);
                upLoadMore.setVisibility(View.GONE);
                // A null or empty URL falls back to the bundled default image rather than keeping
                // a recycled bitmap.
                if (picture.getUrl() != null && picture.getUrl().length() > 0) {
                    Glide.with((itemView)).load(picture.getUrl()).into(avatar);
                } else {
                    avatar.setImageResource(R.mipmap.default_image);
                }

                if (isFirst) {
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener((view) -> {
                        // Delete hands the activity both the picture's name and its id.
                        activity.delete(picture.getName(), picture.getId());
                    });
                }

            } else {
                // The size counts the tile itself. Five pictures plus the tile give 6, so the tile
                // is hidden; four pictures plus the tile give 5, so it still shows.
                if (pictures.size() > 5) {
                    itemView.setVisibility(View.GONE);
                } else {
                    if (picture.getPath() != null) {
                        itemView.setVisibility(View.VISIBLE);
                        avatarLayout.setVisibility(View.GONE);
                        upLoadMore.setVisibility(View.VISIBLE);
                        upLoadMore.setOnClickListener((view) -> {
                            activity.moreChose();
                        });
                    }
                }

                // INVISIBLE rather than GONE keeps the delete icon's space in the layout.
                delete.setVisibility(View.INVISIBLE);
            }
            avatar.setOnClickListener((view) -> {
                // Opens BigImage with the URL for any entry whose id is not 999.
                if (picture.getId() != 999) {
                    Intent intent = new Intent(view.getContext(), BigImage.class);
                    intent.putExtra("avatar", picture.getUrl());
                    view.getContext().startActivity(intent);
                }
            });
        }
    }
}
