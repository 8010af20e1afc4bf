/*
 * Handles the result of one OfferActivity request. The order array at data.order replaces the
 * adapter's items on a refresh and is appended on load-more. It reads the activity's page when the
 * response arrives to spot an empty first page, and on error it steps a load-more page back.
 * Cancel and finish do nothing.
 */
package com.ralrenix.hsy.activity.server;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.xutils.common.Callback;

class OfferCallback implements Callback.CommonCallback<String> {
    final OfferActivity activity;
    final boolean refresh;

    OfferCallback(OfferActivity offerActivity, boolean refresh) {
        this.activity = offerActivity;
        this.refresh = refresh;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        if (!this.refresh) {
            activity.page--;
        }
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONArray jsonArray = JSON.parseObject(s).getJSONObject("data").getJSONArray("order");
            // An empty first page shows the no-data layout and turns off both pull gestures. A
            // later load that returns items, such as the one onResume sends, turns them on again.
            if (activity.page == 1 && jsonArray.size() <= 0) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.offerList.setVisibility(View.GONE);
                activity.refreshLayout.setEnableRefresh(false);
                activity.refreshLayout.setEnableLoadMore(false);
            } else {
                activity.noDataLayout.setVisibility(View.GONE);
                activity.offerList.setVisibility(View.VISIBLE);
                activity.refreshLayout.setEnableRefresh(true);
                activity.refreshLayout.setEnableLoadMore(true);
            }
            if (this.refresh) {
                activity.adapter.clear();
            }
            if (jsonArray.size() > 0) {
                activity.adapter.updateItems(jsonArray);
                activity.adapter.notifyDataSetChanged();
                return;
            }
            // Reached only when the page brought no items. For example, page 3 returning [] after
            // pages 1 and 2 stops further load-more.
            activity.refreshLayout.setNoMoreData(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
