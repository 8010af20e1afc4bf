/*
 * Binds each floor row: the floor's goods go into a fresh two-column grid inside the row, and its
 * pictures, if any, into a banner carousel. The inner grid has its own scrolling turned off so the
 * outer list takes the scroll gestures, and the banner loops and autoplays only when there is more
 * than one picture. With no pictures, or a null list, the banner is hidden.
 */
package com.ralrenix.hsy.activity.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.model.FloorGoodsModel;
import com.ralrenix.hsy.utils.GridSpacingItemDecoration;
import com.ralrenix.hsy.utils.MyGridLayoutManager;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.List;

public class FloorAdapter extends BaseQuickAdapter<FloorGoodsModel, BaseViewHolder> {
    public FloorAdapter(List<FloorGoodsModel> data) {
        super(R.layout.activity_custom_theme_floor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FloorGoodsModel item) {
        RecyclerView rv_goods = helper.getView(R.id.rv_goods);
        MZBannerView banner = helper.getView(R.id.banner);

        // A new GoodsAdapter2 is built on every bind, so a recycled row never shows the goods of
        // the floor it held before.
        GoodsAdapter2 goodsAdapter = new GoodsAdapter2(item.goodsObjects);
        // A recycled row keeps the spacing decoration it was given on its first bind, so it is
        // added only once.
        if (rv_goods.getTag(R.id.rv_goods) == null) {
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, 20, true);
            rv_goods.addItemDecoration(itemDecoration);
            rv_goods.setTag(R.id.rv_goods, itemDecoration);
        }
        // The layout manager is likewise rebuilt on each bind; with scrolling disabled through
        // MyGridLayoutManager and nested scrolling off, scroll gestures are left to the outer
        // list.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        gridLayoutManager.setScrollEnabled(false);
        rv_goods.setLayoutManager(gridLayoutManager);
        rv_goods.setNestedScrollingEnabled(false);
        rv_goods.setAdapter(goodsAdapter);


        List<String> floorPic = item.floorPic;
        if (floorPic == null || floorPic.size() <= 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setIndicatorVisible(true);
            banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
            banner.setIndicatorRes(R.mipmap.banner_indicator_normal, R.mipmap.banner_indicator_select);
            banner.setPages(item.floorPic, new BannerHolderFactory(this));

            // With one picture, looping is off and start() is never called, so the banner stays
            // still; with three pictures, looping is on and autoplay starts.
            if (item.floorPic.size() > 1) {
                banner.setCanLoop(true);
                banner.start();
            } else {
                banner.setCanLoop(false);
            }
        }
    }
}
