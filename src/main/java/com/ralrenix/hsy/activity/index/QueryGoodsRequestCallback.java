/*
 * Turns one page of search results into GoodsSupplier rows for the query screen. The type passed
 * in decides how entries are read: 0 reads each entry as a goods item, and any other value reads
 * it as a shop with its nested goods list. Before filling the adapter, it shows or hides the
 * empty-result layout and toggles refresh and load-more. Afterwards it marks paging finished when
 * the page is empty. A parse error or a missing field throws inside the try block and is only
 * printed.
 */
package com.ralrenix.hsy.activity.index;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.activity.index.model.GoodsSupplier;
import com.ralrenix.hsy.activity.mall.model.Goods;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 查询商品 Callback
 */
class QueryGoodsRequestCallback implements Callback.CommonCallback<String>{

    final QueryActivity activity;
    /**
     * Page number of the request; only page 1 can bring up the empty-result layout.
     */
    final Integer pageNo;
    final Integer type;
    /**
     * When true, the adapter is cleared before this page is added, so the list ends up holding
     * only this response.
     */
    final boolean loadMore;

    QueryGoodsRequestCallback(QueryActivity activity, Integer pageNo, Integer type, boolean loadMore){
        this.activity = activity;
        this.pageNo = pageNo;
        this.type = type;
        this.loadMore = loadMore;
    }
    
    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = JSON.parseObject(result);
            final JSONArray data = object.getJSONArray("data");
            Log.d("-----data---", "onSuccess: "+data);
            // Reset first, so that a new query can page again after an earlier one ran out.
            activity.refreshLayout.setNoMoreData(false);
            // Example: pageNo 1, type 1 and empty data show the shop titles, reveal noDataLayout
            // and disable both gestures, and then the later branch sets no-more-data. pageNo 2
            // with empty data instead keeps both gestures enabled and only sets no-more-data.
            if (pageNo == 1 && data.size() <= 0){
                // type and pageNo are Integer values that unbox here, so a null value throws and
                // is caught below.
                if(type == 0){
                    activity.titleOne.setText("未搜索到您的商品");
                    activity.titleTwo.setText("再看看其他喜欢的商品吧");
                }else {
                    activity.titleOne.setText("未搜索到您的店铺");
                    activity.titleTwo.setText("再看看其他喜欢的店铺吧");
                }
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.refreshLayout.setEnableRefresh(false);
                activity.refreshLayout.setEnableLoadMore(false);
            }else {
                activity.noDataLayout.setVisibility(View.GONE);
                activity.refreshLayout.setEnableRefresh(true);
                activity.refreshLayout.setEnableLoadMore(true);
            }
            if (loadMore){
                activity.resultAdapter.clear();
            }
            if (data.size() > 0){
                if (type == 0) {
                    // supplierList on the activity is replaced with a fresh list on every
                    // non-empty page, so it holds only this page's rows.
                    activity.supplierList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++){
                        GoodsSupplier goodsSupplier = new GoodsSupplier();
                        goodsSupplier.setGoodsId(data.getJSONObject(i).getString("goodsId"));
                        goodsSupplier.setGoodsAvatar(data.getJSONObject(i).getString("goodsAvatars"));
                        goodsSupplier.setClassName(data.getJSONObject(i).getString("className"));
                        goodsSupplier.setGoodsName(data.getJSONObject(i).getString("goodsName"));
                        goodsSupplier.setPrice(data.getJSONObject(i).getString("price"));
                        goodsSupplier.setMinPurchase(data.getJSONObject(i).getString("minPurchase"));
                        goodsSupplier.setUnitName(data.getJSONObject(i).getString("unitName"));
                        activity.supplierList.add(goodsSupplier);
                    }
                }else {
                    activity.supplierList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++){
                        GoodsSupplier goodsSupplier = new GoodsSupplier();
                        // Shop rows keep the raw goodsArrays JSON and also a typed Goods list
                        // built from it.
                        goodsSupplier.setFollowNum(data.getJSONObject(i).getString("follow"));
                        goodsSupplier.setUserNo(data.getJSONObject(i).getString("userNo"));
                        goodsSupplier.setLogo(data.getJSONObject(i).getString("logo"));
                        goodsSupplier.setSupplierName(data.getJSONObject(i).getString("enterpriseName"));
                        goodsSupplier.setGoodsArrays(data.getJSONObject(i).getJSONArray("goodsArrays"));
                        List<Goods> goodsList = new ArrayList<>();
                        // A shop with no goodsArrays key, or with an empty array, gets an empty
                        // list rather than null.
                        if (data.getJSONObject(i).getJSONArray("goodsArrays") != null && data.getJSONObject(i).getJSONArray("goodsArrays").size() > 0){
                            for (int j = 0; j < data.getJSONObject(i).getJSONArray("goodsArrays").size(); j++){
                                Goods goods = new Goods();
                                goods.setGoodsId(data.getJSONObject(i).getJSONArray("goodsArrays").getJSONObject(j).getString("goodsId"));
                                goods.setGoodsName(data.getJSONObject(i).getJSONArray("goodsArrays").getJSONObject(j).getString("goodsName"));
                                goods.setGoodsAvatars(data.getJSONObject(i).getJSONArray("goodsArrays").getJSONObject(j).getString("goodsAvatars"));
                                goods.setPrice(data.getJSONObject(i).getJSONArray("goodsArrays").getJSONObject(j).getString("price"));
                                // minPurchase is read as an Integer here, while goods rows keep it
                                // as a String.
                                goods.setMinPurchase(data.getJSONObject(i).getJSONArray("goodsArrays").getJSONObject(j).getInteger("minPurchase"));
                                goods.setUnitName(data.getJSONObject(i).getJSONArray("goodsArrays").getJSONObject(j).getString("unitName"));
                                goodsList.add(goods);
                            }
                        }
                        goodsSupplier.setGoodsList(goodsList);
                        activity.supplierList.add(goodsSupplier);
                    }
                }
                final Integer newType = type;
                // The rows and the type are handed to the adapter together, and then the list is
                // redrawn.
                activity.resultAdapter.addItems(activity.supplierList, newType);
                activity.resultAdapter.notifyDataSetChanged();
            }else {
                // An empty page ends paging, whatever the page number.
                activity.refreshLayout.setNoMoreData(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
