/*
 * Shows one filtered order list as a pull-to-refresh ListView fed three orders per page. Arguments
 * choose the status filter, the list type and the purchaser role. onCreateView loads page 1 at
 * once, and later pulls call fetchOrders, which posts the request and hands the response to an
 * OrderListCallback. That callback writes back into this fragment's package-private fields, so
 * page, adapter, orders and the views are state the two classes share.
 */
package com.ralrenix.hsy.activity.order.list;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.order.OrderTableListActivity;
import com.ralrenix.hsy.activity.order.adapter.OrderGroupAdapter;
import com.ralrenix.hsy.activity.order.model.OrderModel;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.cart.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public OrderTableListActivity activity;
    public RefreshLayout refreshLayout;
    public LayoutInflater inflater;
    JSONArray list = new JSONArray();
    OrderGroupAdapter adapter;
    List<OrderModel> orders;
    /**
     * Current page: it starts at 1, onLoadMore bumps it before fetching, a failed load-more rolls
     * it back, and onRefresh resets it to 1.
     */
    Integer page = 1;
    private Integer type;
    private Integer status;
    boolean isPurchaser;
    LinearLayout noDataLayout;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an OrderTableListActivity, or this cast throws ClassCastException.
        this.activity = (OrderTableListActivity) context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without arguments the list falls back to status 99, which is sent as no status filter,
        // and type 2, while isPurchaser keeps its default of false.
        if (getArguments() != null) {
            status = getArguments().getInt("status");
            type = getArguments().getInt("type");
            isPurchaser = getArguments().getBoolean("isPurchaser");
        } else {
            status = 99;
            type = 2;
        }
        View view = inflater.inflate(R.layout.activity_order_table_list, null);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.order_refreshLayout);
        ListView orderList = view.findViewById(R.id.orderList);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        // The first fetch asks for page 1 with three orders and replaces the list; the adapter its
        // callback fills must exist before the response arrives.
        fetchOrders(1, 3, status, true);
        adapter = new OrderGroupAdapter(activity, isPurchaser);
        orderList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        return view;
    }

    public void fetchOrders(final Integer page, Integer size, final Integer status, final boolean refresh) {
        Log.d("===type===", "getOrder: " + type);
        Log.d("===status===", "getOrder: " + status);
        Log.d("===page===", "getOrder: " + page);
        RequestParams params = new RequestParams("https://api.shop.example/mall/order_list_page");
        params.setHeader("Authorization", UserSession.getToken());
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("size", String.valueOf(size));
        // status 99 is sent as an empty status filter
        params.addBodyParameter("status", status == 99 ? "" : String.valueOf(status));
        // Type comes from the field set in onCreateView, not from a parameter, so it is the same
        // for every request this fragment sends.
        params.addBodyParameter("type", String.valueOf(type));
        // Both timeouts are in milliseconds, 36 s each.
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new OrderListCallback(this, page, refresh));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after two pages, page is 2; this sets it to 3 and fetches page 3, and if that
        // request fails the callback puts it back to 2.
        if (page >= 1) {
            page++;
            fetchOrders(page, 3, status, false);
            refreshLayout.finishLoadMore(2000);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        fetchOrders(page, 3, status, true);
        refreshLayout.finishRefresh(2000);
        this.refreshLayout.finishRefresh();
        // Clears the end-of-list mark so load-more works again after an earlier empty page.
        refreshLayout.setNoMoreData(false);
    }


}
