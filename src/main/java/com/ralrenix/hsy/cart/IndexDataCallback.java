/*
 * Fills the home page of an IndexFragment from the index data response. On success it shows or
 * hides the middle banner image, then hands the goods modules, suppliers, demands and exhibition
 * to the fragment's own display methods and adapters. A response with no data changes nothing, and
 * failures and cancellations are only logged.
 */
package com.ralrenix.hsy.cart;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralrenix.hsy.activity.LoadWebActivity;
import com.ralrenix.hsy.activity.index.model.BannerData;
import com.ralrenix.hsy.activity.index.model.Supplier;
import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.model.Demand;
import com.ralrenix.hsy.model.Exhibition;
import com.ralrenix.hsy.model.GoodsModule;
import com.ralrenix.hsy.model.IndexModel;

import java.util.List;

import org.xutils.common.Callback;

import com.bumptech.glide.Glide;

class IndexDataCallback implements Callback.CommonCallback<BaseModel<IndexModel>> {
    final IndexFragment fragment;
    IndexDataCallback(IndexFragment fragment) {
        this.fragment = fragment;
    }
    public void onSuccess(BaseModel<IndexModel> result) {
        IndexModel indexModel = result.data;
        if (indexModel != null) {
            List<BannerData> newsBanners = indexModel.bannerTwoList;
            List<GoodsModule> goodsModuleList = indexModel.goodsClass;
            List<Supplier> supplierList = indexModel.enterpriseInfo;
            List<Demand> demands = indexModel.demand;
            Exhibition exhibition = indexModel.exhibition;
            // Only the first banner entry is used, both for the image and for the link opened on
            // tap; with no entries the banner view is hidden.
            if (newsBanners != null && newsBanners.size() > 0) {
                Log.d("===中部广告图片===", "onSuccess: " + newsBanners.get(0).pic);
                fragment.newsBanner.setVisibility(View.VISIBLE);
                // The listener keeps this response's list, so each tap opens the URL of the first
                // entry from the latest non-empty response.
                fragment.newsBanner.setOnClickListener(v ->  {
                    Intent intent = new Intent(v.getContext(), LoadWebActivity.class);
                    intent.putExtra("url", newsBanners.get(0).url);
                    fragment.startActivity(intent);
                });
                Glide.with(fragment.newsBanner).load(newsBanners.get(0).pic).into(fragment.newsBanner);
            } else {
                fragment.newsBanner.setVisibility(View.GONE);
            }
            // The lists are passed on even when null: showGoodsModules treats null as empty and
            // showDemands hides its section.
            fragment.showGoodsModules(goodsModuleList);
            fragment.supplierAdapter.setNewData(supplierList);
            fragment.supplierAdapter.notifyDataSetChanged();
            fragment.showDemands(demands);
            fragment.showExhibition(exhibition);
        }
    }
    public void onCancelled(Callback.CancelledException cex) {Log.d("=====主页======", "=================onCancelled:================== " + cex);}
    public void onError(Throwable ex, boolean isOnCallback) {Log.d("=====主页======", "=================onError:================== " + ex);}
    public void onFinished() {}
}
