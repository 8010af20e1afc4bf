/*
 * Exercises the home tab of MainActivity against the seeded backend, for both guests and signed-in
 * accounts. It covers the feed sections, the eight-module cap, banner taps, the message icon and
 * its unread badge, hiding a supplier's own demand, and the real-name notice. home() builds and
 * idles the activity. returnedTo() also switches tabs away and back and runs a pause and resume,
 * so the profile-dependent parts reload after the store is changed. next() pops the next launched
 * intent, checks its target and returns its extras as text for substring checks.
 */
package com.ralrenix.hsy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.InfoActivity;
import com.ralrenix.hsy.activity.LoadWebActivity;
import com.ralrenix.hsy.activity.MainActivity;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.account.real.RealAuthActivity;
import com.ralrenix.hsy.activity.index.CustomThemeActivity;
import com.ralrenix.hsy.activity.index.ExhibitionActivity;
import com.ralrenix.hsy.activity.mall.MallIndexActivity;
import com.ralrenix.hsy.activity.mall.MallIndicatorActivity;
import com.ralrenix.hsy.activity.message.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The home tab (jobs 13, 14, 22): the feed, banner taps, the message icon, its badge and the real-name notice. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends AppTestBase {

    /** Lays a list out as the screen would, so that its rows exist. */
    static View lay(View v) {
        // measure with 0 for both specs means unspecified, and the fixed 480×1600 box decides how
        // many rows get created; rows beyond that height would not exist.
        v.measure(0, 0);
        v.layout(0, 0, 480, 1600);
        return v;
    }

    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The home tab after the user went to another tab and came back (the tab then refreshes the profile). */
    static MainActivity returnedTo() {
        // Keeps the controller so the same activity can be paused and resumed afterwards.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        // Selecting another tab and then the home tab is what makes the home tab refresh.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        idle();
        // Each step is followed by idle so the asynchronous reloads finish before the next one
        // starts.
        controller.pause().resume();
        idle();
        return controller.get();
    }

    static String next(MainActivity main, Class<?> expected) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Bundle's text form lists extras as key=value, which the callers search with contains.
        return String.valueOf(intent.getExtras());
    }

    @Test
    public void aGuestSeesBannersNewsModulesSuppliersDemandsAndTheExhibition() {
        MainActivity main = home();
        assertTrue(visibleTexts(main.findViewById(R.id.news_marquee_view)).contains("平台上线跨境采购专区"));
        // The banner's first child is its ViewPager, whose adapter has one page per banner: 3.
        assertEquals(3, ((ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertTrue(visibleTexts(lay(main.findViewById(R.id.goods_module))).containsAll(java.util.Arrays.asList("食品饮料", "日用百货")));
        assertTrue(visibleTexts(lay(main.findViewById(R.id.rv_supplier))).contains("示例贸易有限公司"));
        assertTrue(visibleTexts(lay(main.findViewById(R.id.demandList))).contains("求购包装纸箱"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.newsBanner).getVisibility());

        main.findViewById(R.id.exhibitionAvatar).performClick();
        assertTrue(next(main, ExhibitionActivity.class).contains("exhibitionId=1"));
        ((ViewGroup) main.findViewById(R.id.news_marquee_view)).getChildAt(0).performClick();
        assertTrue(next(main, InfoActivity.class).contains("nid=30"));
    }

    @Test
    public void atMostEightModulesShowAndTheLastOpensAllClasses() {
        // Adds eight more top classes (ids 93 to 910, parent 0), so there are more classes than
        // module slots.
        for (int i = 3; i <= 10; i++) {
            BackendServer.get().store().table("goodsClasses").add(new JSONObject().fluentPut("id", "9" + i).fluentPut("className", "分类" + i).fluentPut("parentId", "0"));
        }
        MainActivity main = home();
        RecyclerView modules = (RecyclerView) lay(main.findViewById(R.id.goods_module));
        // The grid is capped at 8: seven classes plus a last cell labelled for viewing more.
        assertEquals(8, modules.getAdapter().getItemCount());
        assertTrue(visibleTexts(modules).contains("查看更多"));
        modules.getChildAt(0).performClick();
        assertTrue(next(main, MallIndicatorActivity.class).contains("classId=1"));
        // The eighth cell opens the full category screen instead of one class.
        modules.getChildAt(7).performClick();
        next(main, MallIndexActivity.class);
    }

    @Test
    public void aSupplierDoesNotSeeItsOwnDemandOnTheHomeCard() throws Exception {
        signIn("13900000000", "abc12345");
        MainActivity main = home();
        // The seeded first demand belongs to the signed-in supplier, so the card stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.demandRoundLayout).getVisibility());
        // Handing that demand to the buyer account and reloading makes the card show it under the
        // purchase-demand title.
        BackendServer.get().store().table("demands").getJSONObject(0).put("memberId", "100001");
        main = returnedTo();
        assertEquals(View.VISIBLE, main.findViewById(R.id.demandRoundLayout).getVisibility());
        assertEquals("采购需求", ((TextView) main.findViewById(R.id.demandTitle)).getText().toString());
    }

    @Test
    public void bannerTapsOpenTheThemeOrThePageWhenSignedInAndAskGuestsToLogIn() throws Exception {
        MainActivity main = home();
        ViewGroup pager = (ViewGroup) lay(((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0));
        // A guest's banner tap shows a log-in toast and starts the login screen.
        pager.getChildAt(0).findViewById(R.id.banner_image).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        next(main, LoginActivity.class);

        signIn("13800000000", "abc12345");
        main = home();
        pager = (ViewGroup) lay(((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0));
        pager.getChildAt(0).findViewById(R.id.banner_image).performClick();
        // Signed in, the first banner opens its web page and the second opens theme 2.
        assertTrue(next(main, LoadWebActivity.class).contains("url=https://biz.shop.example/info?id=30"));
        pager.getChildAt(1).findViewById(R.id.banner_image).performClick();
        assertTrue(next(main, CustomThemeActivity.class).contains("id=2"));

        // Once the first banner's pic field is empty, its tap opens theme 2 as well.
        BackendServer.get().store().table("banners").getJSONObject(0).put("pic", "");
        main = home();
        pager = (ViewGroup) lay(((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0));
        pager.getChildAt(0).findViewById(R.id.banner_image).performClick();
        assertTrue(next(main, CustomThemeActivity.class).contains("id=2"));
    }

    @Test
    public void theMessageIconAsksGuestsToLogInAndTheBadgeCountsUnread() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.message).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        next(main, LoginActivity.class);

        signIn("13800000000", "abc12345");
        main = home();
        main.findViewById(R.id.message).performClick();
        next(main, MessageActivity.class);
        TextView badge = main.findViewById(R.id.unread_msg_number);
        // The badge is fed by local broadcasts carrying noReadCount: 5 and 99 show as is, 120
        // shows as 99+, and 0 hides it.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("message_service").putExtra("noReadCount", 5));
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("message_service").putExtra("noReadCount", 99));
        idle();
        assertEquals("99", badge.getText().toString());
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("message_service").putExtra("noReadCount", 120));
        idle();
        assertEquals("99+", badge.getText().toString());
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("message_service").putExtra("noReadCount", 0));
        idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void anAccountWaitingForRealNameSeesTheNoticeWhichOpensAuthentication() throws Exception {
        // Setting isStep to 6 on the stored account before sign-in puts it in the
        // waiting-for-real-name state.
        BackendServer.get().store().find("accounts", "username", "13800000000").put("isStep", 6);
        signIn("13800000000", "abc12345");
        // The notice appears only after the refresh that returnedTo triggers; tapping it starts
        // real-name authentication.
        MainActivity main = returnedTo();
        TextView notice = main.findViewById(R.id.realNotice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("您还未实名认证，认证后可采购商品", notice.getText().toString());
        notice.performClick();
        next(main, RealAuthActivity.class);
    }
}
