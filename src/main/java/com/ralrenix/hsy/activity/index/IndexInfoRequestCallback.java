/*
 * Appends one page of news items from the response's data.info array to the activity's adapter,
 * and clears the adapter first when this callback was built for a refresh. It then tells the
 * refresh layout whether more pages exist. The error, cancel and finish callbacks do nothing.
 */
package com.ralrenix.hsy.activity.index;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

/**
 * 首页新闻 Callback
 */
class IndexInfoRequestCallback implements Callback.CommonCallback<String>{

    final IndexInfoActivity activity;
    final boolean refresh;

    IndexInfoRequestCallback(IndexInfoActivity activity, boolean refresh){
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
            JSONObject data = object.getJSONObject("data");
            JSONArray info = data.getJSONArray("info");
            Log.d("--新闻--", "onSuccess: "+info);
            // Clearing happens before the emptiness check, so a refresh that returns no items
            // leaves the list empty.
            if (refresh){
                activity.infoAdapter.clear();
            }
            if (info.size() > 0){
                activity.infoAdapter.addItems(info);
                activity.infoAdapter.notifyDataSetChanged();
                activity.refreshLayout.finishLoadMore();
            }else {
                // An empty page ends paging; finishLoadMore is called only after a non-empty page.
                activity.refreshLayout.setNoMoreData(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
