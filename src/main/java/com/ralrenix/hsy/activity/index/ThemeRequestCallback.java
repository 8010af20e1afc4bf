/*
 * Builds the themed activity screen from a parsed ThemeModel. The content appears only when the
 * theme's status is 1 and DateCompareUtils.compareDate returns true for the current formatted time
 * against the start time; otherwise a tips view takes its place. When the content is shown, it
 * sets the action bar title, a banner from a JSON list of image URLs, a horizontal supplier strip
 * and a vertical list of goods floors, and then hides the loading layout. The error and cancel
 * paths only hide the loading layout.
 */
package com.ralrenix.hsy.activity.index;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.index.adapter.FloorAdapter;
import com.ralrenix.hsy.activity.index.adapter.SupplierAdapter;
import com.ralrenix.hsy.activity.index.model.Supplier;
import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.model.ThemeModel;
import com.ralrenix.hsy.utils.DateCompareUtils;
import com.ralrenix.hsy.utils.DateUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;
import com.zhouwei.mzbanner.MZBannerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 主题活动 Callback
 */
class ThemeRequestCallback implements Callback.CommonCallback<BaseModel<ThemeModel>>{

    final CustomThemeActivity activity;

    ThemeRequestCallback(CustomThemeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel<ThemeModel> result) {
        ThemeModel themeModel = result.data;
        Log.d("===活动主题===", "onSuccess: "+themeModel);
        try {
            // A null data field leaves every view untouched, including the loading layout.
            if (themeModel != null) {
                if (themeModel.status == 1){
                    // The current time, as a DateUtils string, is compared with startTime; a
                    // ParseException from the comparison lands in the catch below.
                    String time = DateUtils.formatDate(System.currentTimeMillis());
                    if (DateCompareUtils.compareDate(time, themeModel.startTime, true)){
                        activity.tips.setVisibility(View.GONE);
                        /*设置ActionBar*/
                        ToolbarUtils.setupActionBar(activity, activity.getSupportActionBar(), themeModel.activeName, true, true);
                        /*设置Banner*/
                        if (themeModel.activePic != null && themeModel.activePic.length() > 0){
                            // activePic holds a JSON array of image URLs. It is parsed and kept on
                            // the activity before the banner is configured.
                            activity.bannerImages = JSON.parseArray(themeModel.activePic, String.class);
                            if (activity.banner != null){
                                activity.banner.setIndicatorVisible(true);
                                activity.banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
                                activity.banner.setIndicatorRes(R.mipmap.banner_indicator_normal, R.mipmap.banner_indicator_select);
                                // The creator receives this callback as its owner; each page's
                                // holder loads one URL from bannerImages.
                                activity.banner.setPages(activity.bannerImages, new BannerHolderCreator(ThemeRequestCallback.this));
                                // Example: two or more images make the banner loop and start
                                // playing on its own, while a single image stays still with
                                // looping off.
                                if (activity.bannerImages.size() > 1){
                                    activity.banner.setCanLoop(true);
                                    activity.banner.start();
                                }else {
                                    activity.banner.setCanLoop(false);
                                }
                            }
                        }
                        /*设置供应商*/
                        if (themeModel.supplierId != null){
                            List<Supplier> supplierList = new ArrayList<>();
                            // Names and ids are paired by index, and the loop runs over
                            // supplierObjects, so supplierIds must hold at least as many entries.
                            for(int i = 0; i < themeModel.supplierId.supplierObjects.size(); i++){
                                Supplier supplier = new Supplier();
                                supplier.enterpriseName = themeModel.supplierId.supplierObjects.get(i);
                                supplier.userNo = themeModel.supplierId.supplierIds.get(i);
                                supplierList.add(supplier);
                            }
                            // Only the name and userNo are filled on these Supplier objects before
                            // they reach the adapter.
                            SupplierAdapter supplierAdapter = new SupplierAdapter(supplierList);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            activity.supplierList.setLayoutManager(linearLayoutManager);
                            activity.supplierList.setAdapter(supplierAdapter);
                        }
                        /*根据分类设置商品列表*/
                        if (themeModel.goodsId != null && themeModel.goodsId.size() > 0){
                            // The goodsId list goes straight to FloorAdapter in a vertical list; a
                            // null or empty list leaves floorList without an adapter.
                            FloorAdapter floorAdapter = new FloorAdapter(themeModel.goodsId);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                            activity.floorList.setLayoutManager(linearLayoutManager);
                            activity.floorList.setAdapter(floorAdapter);
                        }
                        // The content becomes visible only after every part above has been set.
                        activity.loadLayout.setVisibility(View.GONE);
                        activity.nestedScrollView.setVisibility(View.VISIBLE);
                    }else {
                        // When compareDate returns false, tips replace the content and loading
                        // ends.
                        activity.tips.setVisibility(View.VISIBLE);
                        activity.nestedScrollView.setVisibility(View.GONE);
                        activity.loadLayout.setVisibility(View.GONE);
                    }
                }else {
                    // Any status other than 1 takes the same tips path.
                    activity.tips.setVisibility(View.VISIBLE);
                    activity.nestedScrollView.setVisibility(View.GONE);
                    activity.loadLayout.setVisibility(View.GONE);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure still hides the loading layout, but tips and content keep their
            // earlier visibility.
            activity.loadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.d("===主题活动===", "=====onError: =====" + ex);
        // Only the loading layout changes; content and tips stay as they were.
        activity.loadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Log.d("===主题活动===", "=====onCancelled: =====" + cex);
        activity.loadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {

    }
}
