/*
 * Checks OrderTableListActivity, the tabbed order list, for the buyer and for the seller, and
 * provides the order helpers shared by the order tests. buyerOrders signs in the buyer and creates
 * the same one-line order through the server, returning its id. order reads that order back from
 * the backend store, and shown lays out a view tree at a fixed size and returns its visible texts.
 * The list opens on the tab chosen by the orderStatus extra and is idled so its request has filled
 * the rows before they are read.
 */
package com.ralrenix.hsy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.order.OrderDetailActivity;
import com.ralrenix.hsy.activity.order.OrderTableListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

/** The order list (job 46): six status tabs for the buyer's purchases and the seller's sales. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends AppTestBase {

    /** The buyer orders 10 bags of cashews (250.00) for delivery to the seeded address; answers the order id. */
    static String buyerOrders(int tradeType) throws Exception {
        // Passes an empty code when no coupon is used.
        return buyerOrders(tradeType, "");
    }

    /** The same order, with the buyer's coupon of that code. */
    static String buyerOrders(int tradeType, String code) throws Exception {
        // Signs in as the buyer on every call, so afterwards the session belongs to the buyer
        // whatever it was before.
        String token = signIn("13800000000", "abc12345");
        // One goods line of 10 units of goods 1 at price entry p11, delivered to contact 1; the
        // new id comes back under data.orderId.
        return post("https://api.shop.example/mall/createOrderForMal", token, "goods", "[{\"goodsId\":\"1\",\"num\":10,\"goodsPriceId\":\"p11\"}]",
                "contactsId", "1", "type", "2", "isCart", "1", "tradeType", String.valueOf(tradeType), "code", code, "pickTime", "", "documentsInfo", "")
                .getJSONObject("data").getString("orderId");
    }

    static JSONObject order(String orderId) {
        // Looks up the order by orderId in the orders table of the running backend.
        return BackendServer.get().store().find("orders", "orderId", orderId);
    }

    public static List<String> shown(View v) {
        // The width is exactly 480 pixels and the height at most 4000, so tall lists are measured
        // within a bound; layout then places the tree at that size before visibleTexts reads it.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 480, v.getMeasuredHeight());
        return visibleTexts(v);
    }

    @Test
    public void buyerSeesTheUnpaidOrderAndOpensItsDetail() throws Exception {
        String orderId = buyerOrders(1);
        // the member centre's "待付款" shortcut
        OrderTableListActivity list = Robolectric.buildActivity(OrderTableListActivity.class,
                new Intent().putExtra("orderStatus", 0)).setup().get();
        idle();
        // page_contentB is the tabs' ViewPager, and the order list is found inside it.
        ListView orders = list.findViewById(R.id.page_contentB).findViewById(R.id.orderList);
        List<String> texts = shown(orders);
        assertTrue(texts.toString(), texts.contains("示例贸易有限公司"));
        assertTrue(texts.contains("待付款"));
        assertTrue(texts.contains("共计：¥250.00"));
        assertTrue(texts.contains("原味腰果 500g"));
        // Each row's talk button starts a chat with the order's seller, passed as userName and
        // userId.
        orders.getChildAt(0).findViewById(R.id.btnTalk).performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals("示例贸易有限公司", chat.getStringExtra("userName"));
        assertEquals("200001", chat.getStringExtra("userId"));
        ((ViewGroup) ((ViewGroup) orders.getChildAt(0)).findViewById(R.id.goodsList)).getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(orderId, intent.getStringExtra("orderId"));
    }

    /**
     * Opened on index 5, the sixth of the six tabs, the seller sees the sale under the buyer's
     * name, and the empty-list text is also among the visible texts.
     */
    @Test
    public void sellerSeesTheSaleUnderAllWithTheBuyersName() throws Exception {
        buyerOrders(1);
        signIn("13900000000", "abc12345");
        OrderTableListActivity list = Robolectric.buildActivity(OrderTableListActivity.class,
                new Intent().putExtra("orderStatus", 5)).setup().get();
        idle();
        assertEquals(5, ((android.support.v4.view.ViewPager) list.findViewById(R.id.page_contentB)).getCurrentItem());
        List<String> texts = shown(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("张三"));
        assertTrue(texts.contains("暂无订单"));
    }
}
