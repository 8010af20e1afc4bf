package com.ralrenix.hsy.cart;

import android.widget.ImageView;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

/**
 * Shares the image view and the list of banners shown with every holder it creates.
 */
class BannerHolderCreator implements MZHolderCreator {
    final BannerCallback callback;
    final List bannerList;
    /**
     * Written by each holder's createView, so only the latest view is kept here.
     */
    ImageView bannerImage;

    BannerHolderCreator(BannerCallback callback, List bannerList) {
        this.callback = callback;
        this.bannerList = bannerList;
    }

    @Override
    public MZViewHolder createViewHolder() {
        // Each holder holds a back reference to read bannerList and the fragment's context.
        return new BannerHolder(this);
    }
}
