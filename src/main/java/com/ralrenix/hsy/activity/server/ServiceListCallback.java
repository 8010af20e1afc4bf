/*
 * Handles the result of one ServerListActivity request. The array at data.list replaces the
 * adapter's items on a refresh and is appended on load-more. It keeps the page it was created
 * with, so the empty-first-page check stays tied to this request even if the activity's page has
 * moved on. On error it steps the activity's page back, for load-more only.
 */
package com.ralrenix.hsy.activity.server;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.xutils.common.Callback;

class ServiceListCallback implements Callback.CommonCallback<String> {
    final ServerListActivity activity;
    final Integer page;
    final boolean refresh;

    ServiceListCallback(ServerListActivity serverListActivity, Integer page, boolean refresh) {
        this.activity = serverListActivity;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        if (!this.refresh) {
            // This decrements the activity's current page, not the captured one, so it undoes the
            // latest advance.
            activity.page--;
        }
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONArray jsonArray = JSON.parseObject(s).getJSONObject("data").getJSONArray("list");
            if (this.page == 1 && jsonArray.size() <= 0) {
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
            // An empty array on any page ends load-more until a refresh clears the flag.
            activity.refreshLayout.setNoMoreData(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
