/*
 * Shows the list of offers with pull-to-refresh and paging. loadOffers posts the current page and
 * page size with the login token, and OfferCallback fills the adapter, the empty-state layout and
 * the refresh controls. The page field is shared state: refresh and resume reset it to 1,
 * load-more advances it, and the callback reads it when the response arrives to detect an empty
 * first page.
 */
package com.ralrenix.hsy.activity.server;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.server.adapter.OfferAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_server_offer_list)
public class OfferActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @ViewInject(R.id.offerList)
    ListView offerList;

    @ViewInject(R.id.server_refreshLayout)
    RefreshLayout refreshLayout;

    OfferAdapter adapter;

    @ViewInject(R.id.no_data_layout)
    LinearLayout noDataLayout;

    Integer page = 1;
    private Integer pageSize = 7;

    public void loadOffers(boolean refresh) {
        RequestParams parms = new RequestParams("https://api.market.example/order/get_order_for_service");
        parms.setHeader("Authorization", this.Token);
        parms.addBodyParameter("page", String.valueOf(this.page));
        parms.addBodyParameter("size", String.valueOf(this.pageSize));
        // Both timeouts are 36000 ms, which is 36 seconds.
        parms.setConnectTimeout(36000);
        parms.setReadTimeout(36000);
        // The callback is told whether this load replaces the list or appends to it.
        x.http().post(parms, new OfferCallback(this, refresh));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("报价列表");
        this.adapter = new OfferAdapter(this);
        this.offerList.setAdapter(this.adapter);
        // No request is sent here; onResume, which follows onCreate, makes the first load.
        this.refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        this.refreshLayout.setOnRefreshListener((OnRefreshListener) this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the request; a failed request gives it back in
        // OfferCallback, so the next load asks for it again.
        if (this.page >= 1) {
            this.page = this.page + 1;
            loadOffers(false);
            // The load-more indicator is closed here without waiting for the response, and the
            // callback never closes it.
            refreshLayout.finishLoadMore(2000);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayouts) {
        this.page = 1;
        loadOffers(true);
        refreshLayouts.finishRefresh(2000);
        this.refreshLayout.finishRefresh();
        // Clearing the no-more-data flag lets load-more run again after an earlier empty page has
        // set it.
        refreshLayouts.setNoMoreData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the activity reloads from page 1 and replaces the list.
        this.page = 1;
        loadOffers(true);
    }
}
