/*
 * Home page fragment that links its views to other screens and fills its sections from three POST
 * requests sent by loadData: banners, news titles for the marquee, and the main index data. The
 * replies are written back through the package-private views, lists and adapters declared here.
 * initView must run before any reply arrives, because the display methods use the adapters it
 * creates. onResume reloads the data and rebinds the message button to the login state, and the
 * fragment listens for local "message_service" broadcasts while its view exists. Several sections
 * depend on the role value frole and the auth step isStep.
 */
package com.ralrenix.hsy.cart;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.real.RealAuthActivity;
import com.ralrenix.hsy.activity.demand.AllDemandActivity;
import com.ralrenix.hsy.activity.index.ExhibitionActivity;
import com.ralrenix.hsy.activity.index.IndexInfoActivity;
import com.ralrenix.hsy.activity.index.QueryActivity;
import com.ralrenix.hsy.activity.index.SupplierListActivity;
import com.ralrenix.hsy.activity.index.adapter.DemandAdapter2;
import com.ralrenix.hsy.activity.index.adapter.ModuleAdapter;
import com.ralrenix.hsy.activity.index.adapter.SupplierCardAdapter;
import com.ralrenix.hsy.activity.mall.MallIndexActivity;
import com.ralrenix.hsy.activity.message.MessageActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.Demand;
import com.ralrenix.hsy.model.Exhibition;
import com.ralrenix.hsy.model.GoodsModule;
import com.ralrenix.hsy.utils.RoundRectLayout;
import com.ralrenix.hsy.utils.DensityUtils;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.fragment_index)
public class IndexFragment extends BaseFragment {
    @ViewInject(value = R.id.menu_index)
    private ImageView menuButton;

    @ViewInject(value = R.id.banner)
    MZBannerView bannerView;

    @ViewInject(value = R.id.goods_module)
    private RecyclerView goodsModuleList;

    @ViewInject(value = R.id.rv_supplier)
    private RecyclerView supplierList;

    /**
     * Package-private so IndexDataCallback can show, hide and bind the middle banner.
     */
    @ViewInject(value = R.id.newsBanner)
    ImageView newsBanner;

    @ViewInject(value = R.id.message)
    private ImageView messageButton;

    @ViewInject(value = R.id.unread_msg_number)
    TextView unreadMsgNumber;

    @ViewInject(value = R.id.query)
    private EditText queryInput;

    @ViewInject(value = R.id.allSupplier)
    private TextView allSupplierButton;

    /**
     * Package-private so NewsListCallback can fill it; onStart and onStop start and stop its
     * flipping.
     */
    @ViewInject(value = R.id.news_marquee_view)
    MarqueeView newsMarqueeView;

    @ViewInject(value = R.id.allDemand)
    private TextView allDemandButton;

    @ViewInject(value = R.id.demandList)
    private ListView demandList;

    @ViewInject(value = R.id.demandTitle)
    private TextView demandTitle;

    @ViewInject(value = R.id.demandRoundLayout)
    private RoundRectLayout demandLayout;

    @ViewInject(value = R.id.allNews)
    private TextView allNewsButton;

    @ViewInject(value = R.id.realNotice)
    private TextView realNoticeView;

    @ViewInject(value = R.id.exhibitionRoundLayout)
    private RoundRectLayout exhibitionLayout;

    @ViewInject(value = R.id.exhibitionAvatar)
    private ImageView exhibitionAvatar;

    private ModuleAdapter goodsAdapter;
    /**
     * Created in initView and filled by IndexDataCallback with the supplier list.
     */
    SupplierCardAdapter supplierAdapter;
    private DemandAdapter2 demandAdapter;
    /**
     * The carousel is started and paused only when this holds more than one entry.
     */
    List<String> banners = new ArrayList<>();
    /**
     * Kept so onDestroyView can unregister the same receiver that onViewCreated registered.
     */
    private UnreadCountReceiver unreadCountReceiver;
    /**
     * 刷新实名认证信息
     */
    public void refreshRealAuthNotice() {
        Log.d("====isStep====", "isNotice: " + isStep);
        // Steps 6 and 7 are the same states for which UserInfoCallback2 offers the real-name auth
        // button. Here they show a tappable notice leading to RealAuthActivity, and any other step
        // hides it.
        if (isStep == 6 || isStep == 7) {
            realNoticeView.setSelected(true);
            realNoticeView.setVisibility(View.VISIBLE);
            realNoticeView.setText(getResources().getString(R.string.index_real_auth_tips));
            realNoticeView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), RealAuthActivity.class);
                startActivity(intent);
            });
        } else {
            realNoticeView.setVisibility(View.GONE);
        }
    }

    /**
     * 展会
     */
    public void showExhibition(Exhibition exhibition) {
        // A null exhibition hides the whole section. Otherwise the section is shown with its
        // banner, or with the default image when the banner is null or empty.
        if (exhibition != null) {
            exhibitionLayout.setVisibility(View.VISIBLE);
            if (exhibition.banner != null && exhibition.banner.length() > 0) {
                // Rounded corners of radius 15, GIFs allowed, and the image stretched to fill the
                // view.
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setIgnoreGif(false)
                        .setRadius(15)
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .build();
                x.image().bind(exhibitionAvatar, exhibition.banner, imageOptions);
            } else {
                exhibitionAvatar.setImageResource(R.mipmap.default_image);
            }

            // The listener captures this exhibition, so a tap opens the one from the latest reply
            // that had one.
            exhibitionAvatar.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), ExhibitionActivity.class);
                intent.putExtra("exhibitionId", exhibition.exhibitionId);
                startActivity(intent);
            });
        } else {
            exhibitionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 填充采购需求
     */
    public void showDemands(List<Demand> demands) {
        // frole must hold a decimal integer, or parseInt throws NumberFormatException. Roles 1 and
        // 2 show the section only when demands is non-empty; any other role, or a null or empty
        // list, hides it.
        if (Integer.parseInt(frole) == 1 || Integer.parseInt(frole) == 2) {
            demandLayout.setVisibility(View.VISIBLE);
            if (demands != null && demands.size() > 0) {
                demandLayout.setVisibility(View.VISIBLE);
                demandAdapter.setDemands(demands);
                demandAdapter.notifyDataSetChanged();
            } else {
                demandLayout.setVisibility(View.GONE);
            }
        } else {
            demandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onViewCreated and again from every onResume, so each return to the page fetches
     * all three sections again.
     */
    public void loadData() {
        // Role 2 titles the demand section 采购需求 and role 1 titles it 报价方案. Other roles keep the
        // layout's title, and showDemands hides the section for them anyway.
        if (Integer.parseInt(frole) == 2) {
            demandTitle.setText("采购需求");
        } else if (Integer.parseInt(frole) == 1) {
            demandTitle.setText("报价方案");
        }
        // The three requests are independent, and their replies may arrive in any order. Each uses
        // connect and read timeouts of 36000 ms (36 s).
        RequestParams requestParams = new RequestParams("https://api.market.example/info/get_banner_list");
        requestParams.addBodyParameter("classId", "1");
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new BannerCallback(this));

        RequestParams newsRequestParams = new RequestParams("https://api.market.example/info/get_info_list");
        newsRequestParams.addBodyParameter("cid", "2");
        newsRequestParams.addBodyParameter("page", "1");
        newsRequestParams.addBodyParameter("size", "10");
        newsRequestParams.setConnectTimeout(36000);
        newsRequestParams.setReadTimeout(36000);
        x.http().post(newsRequestParams, new NewsListCallback(this));
        RequestParams params;
        // A missing or expired token selects the endpoint without authorization. Otherwise the
        // token is sent as the Authorization header to the other endpoint.
        if (!UserSession.isLoggedIn() || UserSession.isTokenExpired()) {
            params = new RequestParams("https://api.market.example/mall_info_no");
        } else {
            params = new RequestParams("https://api.market.example/mall_info");
            params.setHeader("Authorization", UserSession.getToken());
        }
        params.addBodyParameter("cid", "19");
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new IndexDataCallback(this));
    }

    public void showGoodsModules(List<GoodsModule> goodsModuleList) {
        List<GoodsModule> modules = new ArrayList<>();
        if (goodsModuleList != null) {
            // With 8 or more modules, only the first 8 are shown, which fill two rows of the
            // 4-column grid, and the 8th becomes a 查看更多 entry with a null id. Example: 11 modules
            // give entries 1 to 7 plus 查看更多 in place of the 8th.
            if (goodsModuleList.size() >= 8) {
                modules = goodsModuleList.subList(0, 8);
                // This edits the GoodsModule object itself, which the caller's list also holds, so
                // its original id and className are lost.
                modules.get(modules.size() - 1).id = null;
                modules.get(modules.size() - 1).className = "查看更多";
            } else {
                // Fewer than 8 modules are shown as they are, and a null list leaves modules
                // empty, which clears the grid.
                modules = goodsModuleList;
            }
        }
        goodsAdapter.setNewData(modules);
        goodsAdapter.notifyDataSetChanged();
    }

    protected void initData() { }

    /**
     * Binds the navigation buttons and creates the three adapters. The adapters must exist before
     * loadData's replies call showGoodsModules, showDemands or setNewData on them.
     */
    public void initView() {
        menuButton.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), MallIndexActivity.class);
            startActivity(intent);
        });
        queryInput.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), QueryActivity.class);
            startActivity(intent);
        });

        allNewsButton.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), IndexInfoActivity.class);
            startActivity(intent);
        });
        allSupplierButton.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), SupplierListActivity.class);
            startActivity(intent);
        });
        allDemandButton.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), AllDemandActivity.class);
            startActivity(intent);
        });

        // 商品模块
        goodsAdapter = new ModuleAdapter();
        goodsModuleList.setAdapter(goodsAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        goodsModuleList.setLayoutManager(gridLayoutManager);

        // 推荐商家
        supplierAdapter = new SupplierCardAdapter();
        LinearLayoutManager supplierLayoutManager = new LinearLayoutManager(getContext());
        supplierLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        supplierList.setAdapter(supplierAdapter);
        supplierList.setLayoutManager(supplierLayoutManager);

        // 采购需求
        demandAdapter = new DemandAdapter2(getContext());
        demandList.setAdapter(demandAdapter);
    }



    @Override
    protected void lazyLoad() { }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the carousel only when it could have been started, matching the condition in
        // onResume.
        if (banners.size() > 1 && bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message button is rebound on each resume so it follows the current login state.
        // Signed-in users open MessageActivity; others are sent to login, and the real-name notice
        // is hidden for them.
        if (UserSession.isLoggedIn() && !UserSession.isTokenExpired()) {
            refreshRealAuthNotice();
            messageButton.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), MessageActivity.class);
                startActivity(intent);
            });
        } else {
            realNoticeView.setVisibility(View.GONE);
            messageButton.setOnClickListener(v -> DensityUtils.toLogin(v.getContext()));
        }
        if (banners.size() > 1 && bannerView != null) {
            bannerView.start();
        }
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping runs only between onStart and onStop.
        if (newsMarqueeView != null) {
            newsMarqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (newsMarqueeView != null) {
            newsMarqueeView.stopFlipping();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("----角色---", "onViewCreated: " + frole);
        // initView runs before loadData so the adapters exist when the replies arrive.
        initView();
        loadData();
        // Registers for "message_service" broadcasts to update the unread count; the receiver is
        // unregistered in onDestroyView.
        unreadCountReceiver = new UnreadCountReceiver(this);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter i = new IntentFilter();
        i.addAction("message_service");
        broadcastManager.registerReceiver(unreadCountReceiver, i);
    }

    @Override
    public void onDestroyView() {
        if (unreadCountReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(unreadCountReceiver);
            // Clearing the field makes a repeated onDestroyView skip the unregister.
            unreadCountReceiver = null;
        }
        super.onDestroyView();
    }
}
