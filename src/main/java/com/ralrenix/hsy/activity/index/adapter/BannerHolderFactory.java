/*
 * Supplies view holders for the floor banner. Each holder inflates banner_item once in createView
 * and keeps its ImageView, then on every bind loads the given image path into that view with
 * Glide.
 */
package com.ralrenix.hsy.activity.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.ralrenix.hsy.R;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 楼层图片轮播的Holder
 */
class BannerHolderFactory implements MZHolderCreator<MZViewHolder<String>> {

    BannerHolderFactory(FloorAdapter adapter) {
    }

    @Override
    public MZViewHolder<String> createViewHolder() {
        // A new anonymous holder is made on every call, so each holder keeps its own image view.
        return new MZViewHolder<String>() {
            ImageView image;

            @Override
            public View createView(Context context) {
                View view = View.inflate(context, R.layout.banner_item, null);
                image = view.findViewById(R.id.banner_image);
                return view;
            }

            @Override
            public void onBind(Context context, int position, String path) {
                Glide.with(context).load(path).into(image);
            }
        };
    }
}
