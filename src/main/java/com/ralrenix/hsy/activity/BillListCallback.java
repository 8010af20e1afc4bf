/*
 * Applies one page of bill list results to BillListActivity. The "data" array decides whether the
 * empty placeholder or the list is shown, replaces or extends the adapter's rows, and tells the
 * refresh layout whether more pages exist. The caller fixes pageIndex and refresh for each
 * request.
 */
package com.ralrenix.hsy.activity;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

class BillListCallback implements Callback.CommonCallback<String> {
    final BillListActivity activity;
    final Integer pageIndex;
    final boolean refresh;

    BillListCallback(BillListActivity activity, Integer pageIndex, boolean refresh) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray list = jsonObject.getJSONArray("data");

            // The empty state is shown only for an empty first page; an empty later page keeps the
            // list visible and refresh enabled.
            if (pageIndex == 1 && list.length() <= 0) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                activity.refreshLayout.setEnableRefresh(false);
                activity.refreshLayout.setEnableLoadMore(false);
            } else {
                activity.noDataLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.refreshLayout.setEnableRefresh(true);
                activity.refreshLayout.setEnableLoadMore(true);
            }
            // A refresh clears the old rows before adding, so pull-to-refresh replaces the list
            // while load-more appends to it.
            if (refresh) {
                activity.adapter.clear();
            }

            if (list.length() > 0) {
                activity.adapter.addAll(list);
                activity.adapter.notifyDataSetChanged();
                activity.refreshLayout.finishLoadMore();
            } else {
                // An empty page marks that there is no more data; finishLoadMore is not called on
                // this path.
                activity.refreshLayout.setNoMoreData(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
