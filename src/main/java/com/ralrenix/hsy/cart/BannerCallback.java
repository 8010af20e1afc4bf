package com.ralrenix.hsy.cart;

import android.util.Log;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.index.model.BannerData;
import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.utils.StringUtils;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Banner
 */
class BannerCallback implements Callback.CommonCallback<BaseModel<List<BannerData>>> {

    final IndexFragment fragment;

    BannerCallback(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseModel<List<BannerData>> listBaseModel) {
        // listBaseModel is not null-checked, so a null model throws here.
        final List<BannerData> list = listBaseModel.data;
        // An empty or missing list leaves the current banners as they are.
        if (list != null && list.size() > 0) {
            fragment.banners.clear();
            // The banners shown, in page order, for the holders' clicks.
            final List<BannerData> shown = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Log.d("===banner===", "onSuccess: " + list.get(i).pic);
                if (!StringUtils.isEmpty(list.get(i).pic)){
                    // Banners with an empty pic are skipped, so the page count can be lower than
                    // list.size().
                    fragment.banners.add(list.get(i).pic);
                    shown.add(list.get(i));
                }
            }
            if (fragment.bannerView != null) {
                fragment.bannerView.setIndicatorVisible(true);//设置指示器是否可见
                fragment.bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
                //设置轮播指示器(未选中,选中)drawable资源id
                fragment.bannerView.setIndicatorRes(R.mipmap.banner_indicator_normal, R.mipmap.banner_indicator_select);
                fragment.bannerView.setPages(fragment.banners, new BannerHolderCreator(this, shown));
                // The carousel starts only when there is more than one page.
                if (fragment.banners.size() > 1) {
                    fragment.bannerView.setIndicatorVisible(true);
                    fragment.bannerView.start();
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        Log.d("=====banner======", "=================onError:================== " + throwable);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        Log.d("=====banner======", "=================onError:================== " + e);
    }

    @Override
    public void onFinished() {
    }
}
