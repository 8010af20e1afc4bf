package com.ralrenix.hsy.cart;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

/**
 * page and refresh are fixed at request time, so a slow reply is applied with its own page number,
 * not the current pageIndex.
 */
class DemandListCallback implements Callback.CommonCallback<String> {

    final DemandFragment demandFragment;
    final Integer page;
    final boolean refresh;

    DemandListCallback(DemandFragment demandFragment, Integer page, boolean refresh) {
        this.demandFragment = demandFragment;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = JSON.parseObject(result);
            JSONObject data = object.getJSONObject("data");
            JSONArray list = data.getJSONArray("list");
            // The empty state is shown only when page 1 comes back empty; an empty later page
            // keeps the list and only marks that there is no more data.
            if (page == 1 && list.size()<=0) {
                demandFragment.noDataLayout.setVisibility(View.VISIBLE);
                demandFragment.scrollView.setVisibility(View.INVISIBLE);
                demandFragment.refreshLayout.setEnableRefresh(false);
                demandFragment.refreshLayout.setEnableLoadMore(false);
            } else {
                demandFragment.noDataLayout.setVisibility(View.GONE);
                demandFragment.scrollView.setVisibility(View.VISIBLE);
                demandFragment.refreshLayout.setEnableRefresh(true);
                demandFragment.refreshLayout.setEnableLoadMore(true);
            }

            // On refresh the adapter is cleared only after a successful parse, so a failed refresh
            // keeps the old items.
            if (refresh) {
                demandFragment.demandAdapter.clear();
            }
            if (list.size() > 0) {
                demandFragment.demandAdapter.addToList(list);
                demandFragment.demandAdapter.notifyDataSetChanged();
            } else {
                demandFragment.refreshLayout.setNoMoreData(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed load-more gives back its page, so the next load-more asks for it again; the refresh
     * layout gets no failure signal from this callback.
     */
    @Override
    public void onError(Throwable throwable, boolean b) {
        if (!refresh && page.equals(demandFragment.pageIndex)) {
            demandFragment.pageIndex = page - 1;
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
