/*
 * Converts one page of suppliers from the response's data array into Supplier objects, each with a
 * typed Goods list. It adds them to the activity's adapter, wiping the adapter first when this
 * callback was built for a refresh. An empty page tells the refresh layout that no more data
 * exists. Parse failures are caught and printed, and the list then stays as it was.
 */
package com.ralrenix.hsy.activity.index;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.activity.index.model.Supplier;
import com.ralrenix.hsy.activity.mall.model.Goods;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 供应商列表 Callback
 */
class SupplierListRequestCallback implements Callback.CommonCallback<String>{

    final SupplierListActivity activity;
    final boolean refresh;

    SupplierListRequestCallback(SupplierListActivity activity, boolean refresh){
        this.activity = activity;
        this.refresh = refresh;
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
            JSONArray supplierArray = object.getJSONArray("data");
            Log.d("供应商----", "onSuccess: "+supplierArray);
            List<Supplier> supplierList = new ArrayList<>();
            for (int i = 0; i < supplierArray.size(); i++){
                // Each entry is serialized back to text and parsed into a Supplier. Its
                // goodsArrays is then replaced by goods parsed one by one into Goods.
                Supplier supplier = JSON.parseObject(supplierArray.getJSONObject(i).toJSONString(), Supplier.class);
                List<Goods> goodsList = new ArrayList<>();
                // A missing or empty goodsArrays yields an empty list rather than null.
                if (supplierArray.getJSONObject(i).getJSONArray("goodsArrays") != null && supplierArray.getJSONObject(i).getJSONArray("goodsArrays").size() > 0) {
                    for (int j = 0; j < supplierArray.getJSONObject(i).getJSONArray("goodsArrays").size(); j++) {
                        Goods goods = JSON.parseObject(supplierArray.getJSONObject(i).getJSONArray("goodsArrays").getJSONObject(j).toJSONString(), Goods.class);
                        goodsList.add(goods);
                    }
                }
                supplier.goodsArrays = goodsList;
                supplierList.add(supplier);
            }
            if (refresh){
                // The whole page is converted before this point, so a parse error never leaves the
                // list cleared.
                activity.supplierAdapter.setNewData(null);
                activity.supplierAdapter.notifyDataSetChanged();
            }
            if (supplierArray.size() > 0){
                activity.supplierAdapter.addData(supplierList);
                activity.supplierAdapter.notifyDataSetChanged();
                activity.refreshLayout.finishLoadMore();
            }else {
                // finishLoadMore runs only for a non-empty page.
                activity.refreshLayout.setNoMoreData(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
