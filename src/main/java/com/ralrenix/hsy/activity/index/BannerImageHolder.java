/*
 * Builds and fills one banner page: createView inflates the page layout and stores its ImageView
 * on the creator, and onBind loads that page's image URL into the stored view with Glide.
 */
package com.ralrenix.hsy.activity.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.ralrenix.hsy.R;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 图片加载类
 */
class BannerImageHolder implements MZViewHolder<String> {

    final BannerHolderCreator owner;

    BannerImageHolder(BannerHolderCreator owner) {
        this.owner = owner;
    }

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.banner_item, null);
        owner.image = (ImageView) view.findViewById(R.id.banner_image);
        return view;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        // Reads the view stored by createView, so createView must have run before onBind.
        Glide.with(owner.image.getContext())
                .load(data)
                .into(owner.image);
    }
}
