/*
 * Bundles the home page content (banners, demands, goods classes, suppliers and one exhibition)
 * into one record.
 */
package com.ralrenix.hsy.model;

import com.ralrenix.hsy.activity.index.model.BannerData;
import com.ralrenix.hsy.activity.index.model.Supplier;

import java.util.List;

/**
 * 首页相关的实体，banner，商品分类等
 */
public class IndexModel {
    public List<BannerData> bannerTwoList;

    public List<Demand> demand;

    public List<GoodsModule> goodsClass;

    public List<Supplier> enterpriseInfo;

    public Exhibition exhibition;

    /**
     * isReal is a string here, while UserInfoModel keeps its isReal as an int.
     */
    public String isReal;
}
