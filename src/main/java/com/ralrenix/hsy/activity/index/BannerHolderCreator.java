/*
 * Supplies the banner view with one BannerImageHolder per page, and holds the ImageView field that
 * every holder it creates reads and writes.
 */
package com.ralrenix.hsy.activity.index;

import android.widget.ImageView;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 自定义轮播控件的Holder
 */
class BannerHolderCreator implements MZHolderCreator{

    final ThemeRequestCallback owner;
    ImageView image;

    BannerHolderCreator(ThemeRequestCallback owner){
        this.owner = owner;
    }

    @Override
    public MZViewHolder createViewHolder() {
        return new BannerImageHolder(this);
    }
}
