/*
 * Main screen: a ViewPager of five fragments linked to a TabLayout whose tabs get custom views
 * from createTabView. A TabSelectedListener built on this activity is attached, and updateTabStyle
 * switches a tab's icon and text by position. onCreate also registers incoming-call receivers,
 * adds a chat message listener that onDestroy removes, and starts MessageService when the session
 * state allows it. Each resume posts a version check. upgrade starts UpdateAppService once storage
 * permission is granted. Back opens an exit confirmation dialog instead of leaving.
 */
package com.ralrenix.hsy.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import permission.rx.request.PermissionRequester;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.dialog.UpdateDialog;
import com.ralrenix.hsy.cart.BusinessServiceFragment;
import com.ralrenix.hsy.cart.DemandFragment;
import com.ralrenix.hsy.cart.IndexFragment;
import com.ralrenix.hsy.cart.MemberFragment;
import com.ralrenix.hsy.cart.ShoppingCartFragment;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.receiver.CallEventReceiver;
import com.ralrenix.hsy.receiver.IncomingCallReceiver;
import com.ralrenix.hsy.service.MessageService;
import com.ralrenix.hsy.service.UpdateAppService;
import com.ralrenix.hsy.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewInject(R.id.container)
    private ViewPager viewPager;
    @ViewInject(R.id.tabs)
    private TabLayout tabLayout;

    /**
     * A fragment's index in this list is its tab position, which updateTabStyle and the tab setup
     * in onCreate depend on.
     */
    private List<Fragment> fragments;


    /**
     * 创建每个 tab 的 view 布局
     *
     * @param tabName  菜单名称
     * @param resId    菜单图标
     * @param isSelect 是否底部  包含图标文字图标全用上
     */
    private View createTabView(String tabName, int resId, boolean isSelect) {
        // A null parent is passed because setCustomView attaches the view to the tab itself.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main_tab, null);

        TextView tv_tab_name = (TextView) view.findViewById(R.id.tab_text);
        // Concatenating with "" turns a null name into the text "null".
        tv_tab_name.setText("" + tabName);

        ImageView iv_tab_img = (ImageView) view.findViewById(R.id.tab_icon);
        ImageView iv_tab_img_1 = (ImageView) view.findViewById(R.id.index_tab_icon);
        iv_tab_img.setImageResource(resId);
        iv_tab_img_1.setImageResource(resId);
        // A selected tab shows only the larger index_tab_icon. Otherwise the text and the small
        // icon keep the visibility set in the layout.
        if (isSelect) {
            tv_tab_name.setVisibility(View.GONE);  // GONE 不占用空间
            iv_tab_img.setVisibility(View.GONE);   // GONE 不占用空间
            iv_tab_img_1.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
    }
    /**
     * 更新 tab 选中或未选中时的样式
     */
    public void updateTabStyle(TabLayout.Tab tab, boolean isSelect) {
        // The tab must have a custom view from createTabView, because all three lookups read from
        // it.
        TextView tv_tab_title = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        ImageView iv_tab_icon = (ImageView) tab.getCustomView().findViewById(R.id.tab_icon);
        ImageView iv_tab_icon_1 = (ImageView) tab.getCustomView().findViewById(R.id.index_tab_icon);
        int icon;
        if (isSelect) {
            // Position 0 is special when selected: it hides the text and small icon, shows hsy_log
            // in the large icon, and returns early so the setImageResource call after the switch
            // is skipped. Positions 1 to 4 set a selected icon, the highlight colour and a title
            // string. Any other position returns unchanged.
            switch (tab.getPosition()) {
                case 0:
                    tv_tab_title.setVisibility(View.GONE);
                    iv_tab_icon.setVisibility(View.GONE);
                    iv_tab_icon_1.setVisibility(View.VISIBLE);
                    iv_tab_icon_1.setImageResource(R.mipmap.hsy_log);
                    return;
                case 1:
                    icon = R.mipmap.service_select;
                    tv_tab_title.setTextColor(getResources().getColor(R.color.hsy_icon_select));
                    tv_tab_title.setText(R.string.service_title);
                    break;
                case 2:
                    icon = R.mipmap.purchase_order_select;
                    tv_tab_title.setTextColor(getResources().getColor(R.color.hsy_icon_select));
                    tv_tab_title.setText(R.string.shopping_title);
                    break;
                case 3:
                    icon = R.mipmap.demand_select;
                    tv_tab_title.setTextColor(getResources().getColor(R.color.hsy_icon_select));
                    tv_tab_title.setText(R.string.demand_title);
                    break;
                case 4:
                    icon = R.mipmap.user_select;
                    tv_tab_title.setTextColor(getResources().getColor(R.color.hsy_icon_select));
                    tv_tab_title.setText(R.string.member_title);
                    break;
                default:
                    return;
            }
            iv_tab_icon.setImageResource(icon);
        } else {
            // Deselecting restores the normal icon and black text. Only position 0 also switches
            // visibility back; for example, leaving tab 0 shows its text and index icon again and
            // hides the large icon.
            switch (tab.getPosition()) {
                case 0:
                    icon = R.mipmap.index;
                    tv_tab_title.setVisibility(View.VISIBLE);
                    iv_tab_icon.setVisibility(View.VISIBLE);
                    iv_tab_icon_1.setVisibility(View.GONE);
                    tv_tab_title.setTextColor(getResources().getColor(R.color.black));
                    break;
                case 1:
                    icon = R.mipmap.service;
                    tv_tab_title.setTextColor(getResources().getColor(R.color.black));
                    break;
                case 2:
                    icon = R.mipmap.purchase_order;
                    tv_tab_title.setTextColor(getResources().getColor(R.color.black));
                    break;
                case 3:
                    icon = R.mipmap.demand;
                    tv_tab_title.setTextColor(getResources().getColor(R.color.black));
                    break;
                case 4:
                    icon = R.mipmap.user;
                    tv_tab_title.setTextColor(getResources().getColor(R.color.black));
                    break;
                default:
                    return;
            }
            iv_tab_icon.setImageResource(icon);
        }
    }

    /**
     * A non-static inner class so it can read the fragments list each time it is asked. The list
     * must therefore be filled before setAdapter, as onCreate does.
     */
    public class TabPagerAdapter extends  FragmentPagerAdapter {
        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
    //接收电话通知中心接口
    private void registerCallReceivers(){
        // 获取实时来电通知中心接收器  呼叫 Intent
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        // 获取 呼叫事件接收器
        IncomingCallReceiver sipReceiver = new IncomingCallReceiver();
        // 获取 呼叫事件接收者
        CallEventReceiver callEventReceiver = new CallEventReceiver();
        // Both receivers are registered for the same incoming-call broadcast action from the chat
        // SDK, so each such broadcast reaches both.
        registerReceiver(sipReceiver, callFilter);
        registerReceiver(callEventReceiver, callFilter);
    }


    //监听消息事件
    EMMessageListener messageListener = new MessageListener(this);

    //退出页面 对话框
    private void showExitDialog() {
        UpdateDialog.UpdateBuilder builder = new UpdateDialog.UpdateBuilder(this);
        builder.setTitle(getResources().getString(R.string.sign_out_tips));
        builder.setMessage(getResources().getString(R.string.sign_out_content));
        // Only a confirm button is set, handled by FinishClickListener. The dialog is made
        // cancelable by Back or an outside touch after it is shown.
        builder.setConfirmButton("确定", new FinishClickListener(this));
        Dialog dialog= builder.create();
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }
    //启动后台服务推送
    public void startMessageServiceIfNeeded(){
        // All three conditions must hold: logged in, no login in progress, and the session not
        // reporting the service as running.
        if(UserSession.isLoggedIn() && !UserSession.isLoginInProgress() && !UserSession.isServiceRunning()){
            Log.d("====加载====", "loadService: ");
            startService(new Intent(this, MessageService.class));
        }
    }
    public void checkVersion(){
        RequestParams params = new RequestParams("https://api.shop-portal.example/version/getversion");
        // Token is inherited from BaseActivity. Both timeouts are 36000 ms, which is 36 seconds.
        params.setHeader("Authorization", Token);
        params.addBodyParameter("clientType", "yhzx");
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        // Called from onResume, so every return to this screen checks the version again.
        x.http().post(params, new UpgradeCheckCallback(this));
    }

    /**
     * READ_EXTERNAL_STORAGE is requested twice: the outer result is ignored and the inner result
     * decides. Only when the inner request is granted is UpdateAppService started, with the
     * version and download URL as extras.
     */
    public void upgrade(String version, String url){
        //检查权限
        PermissionRequester pr = new PermissionRequester(this);
        // 检查权限状态
        pr.request(new String[]{READ_EXTERNAL_STORAGE})
                .subscribe(permissionGranted -> {
                    pr.request(new String[]{READ_EXTERNAL_STORAGE})
                            .subscribe(permisssionConfirm -> {
                                if (permisssionConfirm)
                                {
                                    // 通过权限申请
                                    Intent intent = new Intent(this, UpdateAppService.class);
                                    intent.putExtra("update_version", version);
                                    intent.putExtra("download_url", url);
                                    startService(intent);
                                }
                            });
                });
    }

    @Override
    public void onBackPressed(){
        // Back never leaves directly; it opens the exit dialog instead.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order: home, business service, shopping cart, demand, member. This gives tab positions 0
        // to 4.
        fragments = new ArrayList<>();
        IndexFragment indexFragment = new IndexFragment();
        BusinessServiceFragment businessFragment = new BusinessServiceFragment();
        ShoppingCartFragment cartFragment = new ShoppingCartFragment();
        DemandFragment demandFragment = new DemandFragment();
        MemberFragment memberFragment = new MemberFragment();


        fragments.add(indexFragment);
        fragments.add(businessFragment);
        fragments.add(cartFragment);
        fragments.add(demandFragment);
        fragments.add(memberFragment);

        TabPagerAdapter viewPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager creates one tab per adapter page. The five getTabAt calls below rely
        // on exactly five fragments having been added.
        tabLayout.setupWithViewPager(viewPager);


        // Tab 0 is built in its selected form with hsy_log, matching the first page the ViewPager
        // shows.
        tabLayout.getTabAt(0).setCustomView(createTabView("首页", R.mipmap.hsy_log, true));
        tabLayout.getTabAt(1).setCustomView(createTabView("商服", R.mipmap.service, false));
        tabLayout.getTabAt(2).setCustomView(createTabView("采购单", R.mipmap.purchase_order, false));
        tabLayout.getTabAt(3).setCustomView(createTabView("采购需求", R.mipmap.demand, false));
        tabLayout.getTabAt(4).setCustomView(createTabView("我的", R.mipmap.user, false));

        // The listener is added after every tab has its custom view, since updateTabStyle reads
        // those views.
        setupTabListener();

        ActivityUtils.setStatusBarColor(this, Color.rgb(73,75,194));
        ActivityUtils.setStatusBarLightMode(this, false);

        registerCallReceivers();

        // Paired with the removal in onDestroy, so the listener is held only while this activity
        // exists.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        // 启动 后台 消息推送 服务
        startMessageServiceIfNeeded();

    }

    @Override
    protected void onResume() {
        super.onResume();
        checkVersion(); // app 版本检测
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the chat manager no longer calls into this activity.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }
}
