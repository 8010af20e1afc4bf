/*
 * Turns one page of the order-list response into OrderModel entries and writes them straight into
 * the owning OrderListFragment's package-private fields (list, orders, adapter, refreshLayout,
 * noDataLayout, page). The fragment creates one callback per request, passing the page number and
 * whether the call is a refresh. onSuccess uses both values to choose between showing the empty
 * view, replacing the adapter's rows or appending to them. onError uses the refresh flag to roll
 * back a load-more page. Each response rebuilds fragment.orders from scratch, so that list holds
 * only the latest page.
 */
package com.ralrenix.hsy.activity.order.list;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.activity.mall.model.Goods;
import com.ralrenix.hsy.activity.order.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class OrderListCallback implements Callback.CommonCallback<String> {

    /**
     * Page and mode of the request this callback answers, fixed at construction so a response is
     * judged by its own request rather than by the fragment's current page.
     */
    final Integer page;
    final boolean refresh;
    final OrderListFragment fragment;

    OrderListCallback(OrderListFragment fragment, Integer page, boolean refresh) {
        this.fragment = fragment;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject resObj = JSON.parseObject(result);
        // Expects the body to hold data.list as an array; the raw array replaces fragment.list on
        // every response.
        fragment.list = resObj.getJSONObject("data").getJSONArray("list");
        fragment.orders = new ArrayList<>();
        // Only an empty first page shows the empty view and turns off pulling. An empty later
        // page, say page 3 after two full ones, takes the else branch and is marked as the end
        // further down.
        if (page == 1 && fragment.list.size() <= 0) {
            fragment.noDataLayout.setVisibility(View.VISIBLE);
            fragment.refreshLayout.setEnableRefresh(false);
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.noDataLayout.setVisibility(View.GONE);
            fragment.refreshLayout.setEnableRefresh(true);
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        for (int i = 0; i < fragment.list.size(); i++) {
            Log.d("====order===", "onSuccess: " + fragment.list.getJSONObject(i));
            OrderModel model = new OrderModel();
            // The chat counterpart depends on the role: a purchaser talks to the merchant, anyone
            // else to the member named in the order.
            if (fragment.isPurchaser) {
                model.setTalkName(fragment.list.getJSONObject(i).getString("merchName"));
                model.setTalkId(fragment.list.getJSONObject(i).getString("mechId"));
            } else {
                model.setTalkName(fragment.list.getJSONObject(i).getString("memberName"));
                model.setTalkId(fragment.list.getJSONObject(i).getString("memberId"));
            }
            // The holder fields always come from the merchant, whatever the role.
            model.setHolderName(fragment.list.getJSONObject(i).getString("merchName"));
            model.setHolder(fragment.list.getJSONObject(i).getString("mechId"));
            model.setSumPrice(fragment.list.getJSONObject(i).getString("payableAmount"));
            model.setStatus(fragment.list.getJSONObject(i).getInteger("status"));
            model.setStatusName(fragment.list.getJSONObject(i).getString("statusName"));
            List<Goods> goodsList = new ArrayList<>();
            // A missing or empty goods array leaves an empty list, so every model gets a non-null
            // goods list; the goods string is parsed again on each access inside the loop.
            if (JSON.parseArray(fragment.list.getJSONObject(i).getString("goods")) != null && JSON.parseArray(fragment.list.getJSONObject(i).getString("goods")).size() > 0) {
                for (int j = 0; j < JSON.parseArray(fragment.list.getJSONObject(i).getString("goods")).size(); j++) {
                    Goods goods = new Goods();
                    // Each goods entry carries its parent order's id.
                    goods.setOrderId(fragment.list.getJSONObject(i).getString("orderId"));
                    goods.setGoodsAvatars(JSON.parseArray(fragment.list.getJSONObject(i).getString("goods")).getJSONObject(j).getString("goodsAvatar"));
                    goods.setGoodsName(JSON.parseArray(fragment.list.getJSONObject(i).getString("goods")).getJSONObject(j).getString("goodsName"));
                    goods.setGoodsId(JSON.parseArray(fragment.list.getJSONObject(i).getString("goods")).getJSONObject(j).getString("goodsId"));
                    goods.setPrice(JSON.parseArray(fragment.list.getJSONObject(i).getString("goods")).getJSONObject(j).getString("price"));
                    goods.setNum(JSON.parseArray(fragment.list.getJSONObject(i).getString("goods")).getJSONObject(j).getInteger("num"));
                    goods.setUnitName(JSON.parseArray(fragment.list.getJSONObject(i).getString("goods")).getJSONObject(j).getString("unit"));
                    goods.setGoodsPriceName(JSON.parseArray(fragment.list.getJSONObject(i).getString("goods")).getJSONObject(j).getString("goodsPriceName"));
                    goods.setGoodsPriceId(JSON.parseArray(fragment.list.getJSONObject(i).getString("goods")).getJSONObject(j).getString("goodsPriceId"));
                    goodsList.add(goods);
                }
            }
            model.setGoods(goodsList);
            fragment.orders.add(model);
        }

        try {
            // A refresh clears the old rows first so page 1 replaces the list; a load-more only
            // appends.
            if (refresh)
                fragment.adapter.clear();
            // An empty page adds nothing and sets the no-more-data mark, which stops further
            // load-more until onRefresh clears it.
            if (fragment.orders.size() > 0) {
                fragment.adapter.addItems(fragment.orders);
                fragment.adapter.notifyDataSetChanged();
                fragment.refreshLayout.finishLoadMore();
            } else {
                fragment.refreshLayout.setNoMoreData(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed load-more gives its page back, so the next load asks for it again.
        if (!refresh) {
            fragment.page--;
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
