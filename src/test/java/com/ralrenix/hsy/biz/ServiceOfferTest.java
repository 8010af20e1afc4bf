/*
 * Covers picking logistics providers, choosing among an order's offers, and the provider-side
 * lists, all against the BackendServer store under Robolectric. offer() writes unchosen offer rows
 * straight into the store. pullUp() sends a raw touch drag so the refresh layout loads its next
 * page. The first test inspects the Intent meant for the offer screen instead of starting it; the
 * others read list adapters and store rows after each action.
 */
package com.ralrenix.hsy.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.logistics.LogisticsActivity;
import com.ralrenix.hsy.activity.logistics.OfferActivity;
import com.ralrenix.hsy.activity.server.ServerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/** Logistics and service offers (jobs 58-60): pick providers, choose an order's offers, the provider's lists. Started by intent. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOfferTest extends AppTestBase {

    /**
     * Writes one offer row with isCheck 0, so every seeded offer starts unchosen. serviceName and
     * serviceTitle both get the same title.
     */
    static void offer(String id, String orderId, String type, String provider, String title, String price) {
        BackendServer.get().store().table("offers").add(new JSONObject().fluentPut("serviceID", id).fluentPut("orderId", orderId)
                .fluentPut("serviceType", type).fluentPut("serviceName", title).fluentPut("serviceTitle", title).fluentPut("servicePrice", price)
                .fluentPut("memberId", provider).fluentPut("isCheck", 0));
    }

    /** Drags the list up past its end, as a user asks for the next page. */
    public static void pullUp(View v) {
        // All three events share down time t. The finger moves from y 300 to y 100, a 200-pixel
        // upward drag finished within 100 ms.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void providerMustBeTickedBeforeItsOffersOpen() throws Exception {
        signIn("13800000000", "abc12345");
        LogisticsActivity a = Robolectric.buildActivity(LogisticsActivity.class).setup().get();
        // Clicking before any provider is ticked gives the prompt toast.
        a.findViewById(R.id.offer).performClick();
        assertEquals("请先【勾选】您想查看的服务商，再点击【查看报价】", ShadowToast.getTextOfLatestToast());
        ListView providers = a.findViewById(R.id.providerList);
        assertTrue(visibleTexts(providers).contains("服务商0"));
        ((CheckBox) providers.getChildAt(2).findViewById(R.id.check)).performClick();
        ((CheckBox) providers.getChildAt(1).findViewById(R.id.check)).performClick();
        ((CheckBox) providers.getChildAt(1).findViewById(R.id.check)).performClick();
        // Row 2 is ticked once and row 1 twice, so row 1 ends unticked and only row 2 stays
        // checked. The intent built for the offer screen is expected to carry logisticsId 2.
        a.findViewById(R.id.offer).performClick();
        // The next started Intent is only inspected, so the offer screen is never built in this
        // test.
        Intent started = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("logisticsId"));
    }

    @Test
    public void chosenOfferIsSavedForTheOrder() throws Exception {
        signIn("13800000000", "abc12345");
        // Both offers are for the same order and type but come from different providers, and the
        // list must show both.
        offer("61", "O5001", "1", CreditTest.id("13900000000"), "示例物流整车", "800.00");
        offer("62", "O5001", "1", CreditTest.id("13700000000"), "零担快运", "650.00");
        // The orderId and type extras select which store offers the screen lists.
        OfferActivity a = Robolectric.buildActivity(OfferActivity.class, new Intent().putExtra("orderId", "O5001").putExtra("type", "1")).setup().get();
        idle();
        ListView offers = a.findViewById(R.id.offerList);
        List<String> shown = visibleTexts(offers);
        assertTrue(shown.contains("示例物流整车"));
        assertTrue(shown.contains("¥650.00"));
        // Submitting with no offer ticked is refused.
        a.findViewById(R.id.btn_bill).performClick();
        idle();
        assertEquals("请选择服务商", ShadowToast.getTextOfLatestToast());
        ((CheckBox) offers.getChildAt(1).findViewById(R.id.check)).performClick();
        // Row 1 is the second seeded offer, id 62, so only that row is expected to be marked
        // chosen.
        a.findViewById(R.id.btn_bill).performClick();
        idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Choosing sets isCheck to 1 on the picked offer and leaves the other offer at 0.
        assertEquals(1, BackendServer.get().store().find("offers", "serviceID", "62").getIntValue("isCheck"));
        assertEquals(0, BackendServer.get().store().find("offers", "serviceID", "61").getIntValue("isCheck"));
    }

    @Test
    public void providerSeesProvidersOfATypeAndItsOwnOffers() throws Exception {
        signIn("13900000000", "abc12345");
        // The controller is kept so the activity can later be taken through pause, stop, restart
        // and resume.
        ActivityController<ServerListActivity> list = Robolectric.buildActivity(ServerListActivity.class, new Intent().putExtra("type", "2")).setup();
        idle();
        List<String> shown = visibleTexts(list.get().findViewById(R.id.offerList));
        assertTrue(shown.contains("示例报关行"));
        // Only providers of type 2 are listed.
        assertTrue(!shown.contains("示例物流有限公司"));
        // The pull-up asks for another page. With the lifecycle round trip that follows, the count
        // check shows the list still holds a single entry.
        pullUp(list.get().findViewById(R.id.server_refreshLayout));
        idle();
        list.pause().stop().restart().start().resume();
        idle();
        assertEquals(1, ((ListView) list.get().findViewById(R.id.offerList)).getAdapter().getCount());

        // The provider's own-offers screen has the same simple name as the logistics OfferActivity
        // imported above, so it is written in full.
        com.ralrenix.hsy.activity.server.OfferActivity mine = Robolectric.buildActivity(com.ralrenix.hsy.activity.server.OfferActivity.class).setup().get();
        idle();
        // Before any offers are seeded, the screen shows its no-data text.
        assertTrue(visibleTexts(mine.getWindow().getDecorView()).contains("暂无数据"));
        // Seeds nine offers, ids 61 to 69 for orders O5001 to O5009, all owned by the signed-in
        // provider.
        for (int i = 1; i <= 9; i++) offer("6" + i, "O500" + i, "1", CreditTest.id("13900000000"), "示例物流整车" + i, "800.00");
        // A new activity is built so that it loads with the seeded rows.
        mine = Robolectric.buildActivity(com.ralrenix.hsy.activity.server.OfferActivity.class).setup().get();
        idle();
        ListView offers = mine.findViewById(R.id.offerList);
        // Only seven of the nine rows load at first, which makes seven the first page size.
        assertEquals(7, offers.getAdapter().getCount());
        shown = visibleTexts(offers);
        assertTrue(shown.contains("示例物流整车1"));
        // Each row shows its order number with the waiting-for-choice status, since every seeded
        // isCheck is 0.
        assertTrue(shown.contains("订单号：O5001  待选择"));
        // Scrolling to the last loaded row puts the list at its end, where the drag asks for more.
        // The two remaining rows bring the count to 9.
        offers.setSelection(6);
        idle();
        pullUp(mine.findViewById(R.id.server_refreshLayout));
        idle();
        assertEquals(9, offers.getAdapter().getCount());
    }
}
