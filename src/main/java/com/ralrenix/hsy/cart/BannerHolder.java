package com.ralrenix.hsy.cart;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.LoadWebActivity;
import com.ralrenix.hsy.activity.index.CustomThemeActivity;
import com.ralrenix.hsy.activity.index.model.BannerData;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.utils.DensityUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * Each page is bound by position into creator.bannerList, so that list and the path list must stay
 * in the same order.
 */
class BannerHolder implements MZViewHolder<String> {
    final BannerHolderCreator creator;
    BannerHolder(BannerHolderCreator creator) {
        this.creator = creator;
    }

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.banner_item, null);
        // Every created view overwrites the one shared bannerImage field, so onBind acts on the
        // most recently created image, not always this page's own.
        creator.bannerImage = view.findViewById(R.id.banner_image);
        return view;
    }

    @Override
    public void onBind(Context context, int position, String path) {
        Glide.with(creator.bannerImage.getContext()).load(path)
                .into(creator.bannerImage);
        creator.bannerImage.setOnClickListener(view -> {
            if (UserSession.isLoggedIn()&&!UserSession.isGuest()) {
                BannerData banner = (BannerData) creator.bannerList.get(position);
                // classId 3 opens a theme screen; other banners open a web page only if their url
                // is non-empty.
                if (banner.classId == 3) {
                    creator.callback.fragment.startActivity(new Intent(creator.callback.fragment.getContext(), CustomThemeActivity.class).putExtra("id", banner.id));
                } else if (banner.url != null && banner.url.length() > 0) {
                    creator.callback.fragment.startActivity(new Intent(creator.callback.fragment.getContext(), LoadWebActivity.class).putExtra("merchId", creator.callback.fragment.memberid).putExtra("url", banner.url));
                }
            }else{
                DensityUtils.toLogin(creator.callback.fragment.bannerView.getContext());
            }
        });
    }
}
