/*
 * Shows one enterprise's shop page: a header with logo, name, goods count, description and follow
 * button, two short announcement lists, and a two-column goods grid filled ten items per page.
 * onCreate runs initView, which reads the enterprise id and builds the grid, and then initData,
 * which starts four independent POST requests. Each callback fills its own part of the layout, so
 * the responses may arrive in any order. The page counter is shared by onLoadMore and loadMore's
 * callbacks. The follow flag is shared by the button's click handler and setFollow's callback.
 */
package com.ralrenix.hsy.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.mall.adapter.AnnouncementAdapter;
import com.ralrenix.hsy.activity.mall.adapter.SupplierGoodsDemoAdapter;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.model.SupplierDetailModel;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.DensityUtils;
import com.ralrenix.hsy.utils.GridSpacingItemDecoration;
import com.ralrenix.hsy.utils.MyGridLayoutManager;
import com.ralrenix.hsy.utils.ToolbarUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_supplier_details)
public class SupplierDetailsActivity extends BaseActivity implements OnLoadMoreListener {

    @ViewInject(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @ViewInject(R.id.supplierAvatar)
    ImageView supplierAvatar;
    @ViewInject(R.id.supplierName)
    TextView supplierName;
    @ViewInject(R.id.btnAttention)
    Button btnAttention;
    @ViewInject(R.id.info)
    TextView info;
    @ViewInject(R.id.supplierLayout)
    LinearLayout supplierLayout;
    @ViewInject(R.id.hintThree)
    TextView hintThree;
    @ViewInject(R.id.supplierContent)
    TextView supplierContent;
    @ViewInject(R.id.noticeList)
    ListView noticeList;
    @ViewInject(R.id.noticeAll)
    TextView noticeAll;
    @ViewInject(R.id.hintOne)
    TextView hintOne;
    @ViewInject(R.id.eventList)
    ListView eventList;
    @ViewInject(R.id.eventAll)
    TextView eventAll;
    @ViewInject(R.id.hintTwo)
    TextView hintTwo;
    @ViewInject(R.id.mallRecyclerView)
    RecyclerView mallRecyclerView;
    @ViewInject(R.id.no_data_layout)
    LinearLayout no_data_layout;
    @ViewInject(R.id.supplierScrollView)
    NestedScrollView supplierScrollView;
    /**
     * Read from the "holder" extra in initView and sent as the enterpriseId parameter in every
     * request, so it must be set before initData runs.
     */
    private String enterpriseId;
    /**
     * One-based number of the next goods page to request; onLoadMore raises it and loadMore's
     * onError lowers it, never below 1.
     */
    private int page = 1;
    /**
     * Created in initView; loadMore's callback replaces its data for page 1 and appends to it for
     * later pages.
     */
    private SupplierGoodsDemoAdapter adapter;
    /**
     * Mirrors the follow state shown on the button; it changes only when a follow request returns
     * status 1.
     */
    private boolean follow;

    /**
     * Starts the shop-info, two announcement and first goods-page requests one after another
     * without waiting for any response.
     */
    public void initData() {

        // Logged-in users get the authenticated endpoint
        RequestParams requestParams;
        if (UserSession.isLoggedIn() && !UserSession.isGuestMode()) {
            requestParams = new RequestParams("https://api.mall-service.example/mall/get_shop_info");
        } else {
            requestParams = new RequestParams("https://api.mall-service.example/mall/get_shop_info_no");
        }

        // Token is inherited from BaseActivity and is sent with both endpoint variants.
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("enterpriseId", enterpriseId);

        // Both timeouts are in milliseconds, so 36000 allows 36 seconds for connecting and 36 for
        // reading.
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.d("--商铺详情--", "onSuccess: " + jsonObject);
                    JSONObject data = jsonObject.getJSONObject("data");
                    Log.d("--状态---", "onSuccess: " + data.getInteger("status"));
                    // Any status other than 1 swaps the scroll view for the no-data layout and
                    // returns before the header is filled, so the follow button gets no click
                    // listener from this code.
                    if (data.getInteger("status") != 1) {
                        supplierScrollView.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        supplierScrollView.setVisibility(View.VISIBLE);
                        no_data_layout.setVisibility(View.GONE);
                    }
                    JSONObject enterpriseInfo = data.getJSONObject("enterpriseInfo");
                    JSONArray goods = data.getJSONArray("goods");
                    // A logo string of 20 characters or fewer gets the default image; a longer one
                    // is loaded by the xUtils image loader and stretched with FIT_XY.
                    if (enterpriseInfo.getString("logo").length() > 20) {
                        ImageOptions imageOptions = new ImageOptions.Builder()
                                .setIgnoreGif(false)
                                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                                .build();
                        x.image().bind(supplierAvatar, enterpriseInfo.getString("logo"), imageOptions);
                    } else {
                        supplierAvatar.setImageResource(R.mipmap.service_default);
                    }
                    // Only an isFallow value of 1 counts as followed; any other value sets follow
                    // to false and shows the follow label.
                    if (enterpriseInfo.getInteger("isFallow") == 1) {
                        follow = true;
                        btnAttention.setText("已关注");
                    } else {
                        follow = false;
                        btnAttention.setText("+关注");
                    }
                    supplierName.setText(enterpriseInfo.getString("enterpriseName"));
                    // The count comes from the goods array in this response, not from the paged
                    // grid; for example, 7 entries show 7 and a missing array shows 0.
                    if (goods != null) {
                        info.setText("在售商品" + goods.size() + "个");
                    } else {
                        info.setText("在售商品0个");
                    }
                    // Non-empty content shows supplierLayout and hides hintThree; null or empty
                    // content does the reverse.
                    if (enterpriseInfo.getString("content") != null && enterpriseInfo.getString("content").length() > 0) {
                        supplierLayout.setVisibility(View.VISIBLE);
                        hintThree.setVisibility(View.GONE);
                    } else {
                        supplierLayout.setVisibility(View.GONE);
                        hintThree.setVisibility(View.VISIBLE);
                    }
                    supplierContent.setText(enterpriseInfo.getString("content"));
                    // Reads follow at click time, so a followed shop sends type 0 and an
                    // unfollowed one sends type 1; guests and logged-out users get a login prompt
                    // instead.
                    btnAttention.setOnClickListener(v -> {
                        if (UserSession.isLoggedIn() && !UserSession.isGuestMode()) {
                            setFollow(follow ? 0 : 1);
                        } else {
                            DensityUtils.showLoginPrompt(v.getContext());
                        }
                    });
                } catch (Exception e) {
                    // Any parse or missing-field error is only printed, and views already changed
                    // before the error keep their new state.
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
        });

        // Type "1" list, capped at three items by size "3", which fills noticeList and wires
        // noticeAll.
        RequestParams announcement1 = new RequestParams("https://api.mall-service.example/announcement/announcement_list_show");
        announcement1.setHeader("Authorization", Token);
        announcement1.addBodyParameter("enterpriseId", enterpriseId);
        announcement1.addBodyParameter("size", "3");
        announcement1.addBodyParameter("type", "1");

        announcement1.setConnectTimeout(36000);
        announcement1.setReadTimeout(36000);
        x.http().post(announcement1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray data = jsonObject.getJSONArray("data");
                    Log.d("--data--", "onSuccess: " + data);
                    // An empty array hides the list and shows hintOne, but the adapter is still
                    // set on the hidden list.
                    if (data.size() <= 0) {
                        noticeList.setVisibility(View.GONE);
                        hintOne.setVisibility(View.VISIBLE);
                    } else {
                        noticeList.setVisibility(View.VISIBLE);
                        hintOne.setVisibility(View.GONE);
                    }
                    AnnouncementAdapter adapter = new AnnouncementAdapter(SupplierDetailsActivity.this, data);
                    noticeList.setAdapter(adapter);
                    // Attached only after this response parses, and passes type "1" on so
                    // SupplierInfoActivity lists the same kind of announcement in full.
                    noticeAll.setOnClickListener(v -> {
                        Intent intent = new Intent(v.getContext(), SupplierInfoActivity.class);
                        intent.putExtra("enterpriseId", enterpriseId);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    });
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
        });

        // Same request as the previous one but with type "2", which fills eventList, hintTwo and
        // eventAll.
        RequestParams announcement2 = new RequestParams("https://api.mall-service.example/announcement/announcement_list_show");
        announcement2.setHeader("Authorization", Token);
        announcement2.addBodyParameter("enterpriseId", enterpriseId);
        announcement2.addBodyParameter("size", "3");
        announcement2.addBodyParameter("type", "2");

        announcement2.setConnectTimeout(36000);
        announcement2.setReadTimeout(36000);
        x.http().post(announcement2, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray data = jsonObject.getJSONArray("data");
                    Log.d("--data--", "onSuccess: " + data);
                    if (data.size() <= 0) {
                        eventList.setVisibility(View.GONE);
                        hintTwo.setVisibility(View.VISIBLE);
                    } else {
                        eventList.setVisibility(View.VISIBLE);
                        hintTwo.setVisibility(View.GONE);
                    }
                    AnnouncementAdapter adapter = new AnnouncementAdapter(SupplierDetailsActivity.this, data);
                    eventList.setAdapter(adapter);
                    eventAll.setOnClickListener(v -> {
                        Intent intent = new Intent(v.getContext(), SupplierInfoActivity.class);
                        intent.putExtra("enterpriseId", enterpriseId);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    });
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
        });

        // page is still 1 here, so this loads the first goods page and replaces the adapter's
        // data.
        loadMore();
    }

    /**
     * Must run before initData because it sets enterpriseId and creates the adapter that
     * loadMore's callback writes to.
     */
    public void initView() {
        ActivityUtils.init(this);
        ToolbarUtils.setup(this, getSupportActionBar(), R.string.supplier_detail, true, true);
        // The id arrives under the "holder" key, but it is passed to SupplierInfoActivity under
        // "enterpriseId".
        enterpriseId = getIntent().getStringExtra("holder");

        refreshLayout.setOnLoadMoreListener(this);
        // Only load-more is enabled; the page has no pull-to-refresh, so goods reload only when
        // the activity is recreated.
        refreshLayout.setEnableRefresh(false);

        adapter = new SupplierGoodsDemoAdapter();
        mallRecyclerView.setAdapter(adapter);

        // The span count of 2 matches the layout manager's two columns.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, 20, true);
        mallRecyclerView.addItemDecoration(itemDecoration);

        MyGridLayoutManager manager = new MyGridLayoutManager(this, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setScrollEnabled(false);
        mallRecyclerView.setLayoutManager(manager);
        // With nested scrolling off, scrolling is handled by the enclosing NestedScrollView rather
        // than the grid.
        mallRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Requests ten goods for the current page number; xUtils decodes the response into
     * BaseModel<SupplierDetailModel> before onSuccess runs.
     */
    public void loadMore() {
        RequestParams requestParams;
        if (UserSession.isLoggedIn() && !UserSession.isGuestMode()) {
            requestParams = new RequestParams("https://api.mall-service.example/mall/get_shop_goods");
        } else {
            requestParams = new RequestParams("https://api.mall-service.example/mall/get_shop_goods_no");
        }

        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("enterpriseId", enterpriseId);
        requestParams.addBodyParameter("page", String.valueOf(page));
        requestParams.addBodyParameter("size", "10");

        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new Callback.CommonCallback<BaseModel<SupplierDetailModel>>() {
            @Override
            public void onSuccess(BaseModel<SupplierDetailModel> baseModel) {
                Log.d("==baseModel====", "onSuccess: " + baseModel);
                // A null data payload changes nothing and leaves page at its advanced value.
                if (baseModel.data != null) {
                    SupplierDetailModel data = baseModel.data;
                    // Page 1 replaces the adapter's data even when goods is null or empty. Later
                    // pages append non-empty results, and an empty page marks no more data so the
                    // footer stops asking. For example, 10 items on page 1 plus 4 on page 2 show
                    // 14, and an empty page 3 ends loading.
                    if (page == 1) {
                        adapter.setNewData(data.goods);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (data.goods != null && data.goods.size() > 0) {
                            adapter.addData(data.goods);
                            adapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The floor keeps a failed first load from driving the page number down to 0.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * initView must run before initData, since initData needs enterpriseId and the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before the request; a failed request gives it back, so the next load
        // asks for it again.
        if (page >= 1) {
            page++;
            loadMore();
            // The footer is closed right after the request is sent, without waiting for the
            // response.
            refreshLayout.finishLoadMore(2000);
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Sends type 1 to follow or 0 to unfollow, as chosen by the button's click handler; follow and
     * the label change only when the response succeeds.
     */
    public void setFollow(Integer type) {
        RequestParams requestParams = new RequestParams("https://api.mall-service.example/mall/fallow_shop");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("enterpriseId", enterpriseId);
        requestParams.addBodyParameter("type", String.valueOf(type));

        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    Log.d("关注", "onSuccess: " + data);
                    // Any other status leaves follow and the label unchanged and shows no toast,
                    // so the button keeps its previous state.
                    if (data.getInteger("status") == 1) {
                        if (type == 1) {
                            Toast.makeText(SupplierDetailsActivity.this, data.getString("message"), Toast.LENGTH_LONG).show();
                            follow = true;
                            btnAttention.setText("已关注");
                        } else {
                            Toast.makeText(SupplierDetailsActivity.this, data.getString("message"), Toast.LENGTH_LONG).show();
                            follow = false;
                            btnAttention.setText("+关注");
                        }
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
        });
    }
}
