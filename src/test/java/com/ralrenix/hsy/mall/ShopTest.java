/*
 * Tests the supplier shop screen, its announcement list and detail, and the goods evaluation list,
 * all against rows in the backend store. shop() opens the shop of goods 1's holder, and shopId
 * reads that holder again so the follow rows can be matched to it.
 */
package com.ralrenix.hsy.mall;

import static com.ralrenix.hsy.mall.MallUi.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallEvaluateActivity;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.SupplierDetailsActivity;
import com.ralrenix.hsy.activity.mall.SupplierInfoActivity;
import com.ralrenix.hsy.activity.mall.SupplierInfoDetailsActivity;
import com.ralrenix.hsy.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/** The supplier's shop (44), its announcements (45) and the goods evaluations (43). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTestBase {

    static String shopId() {
        return BackendServer.get().store().find("goods", "goodsId", "1").getString("holder");
    }

    static SupplierDetailsActivity shop() {
        SupplierDetailsActivity a = Robolectric.buildActivity(SupplierDetailsActivity.class, new Intent().putExtra("holder", shopId())).setup().get();
        idle();
        return a;
    }

    @Test
    public void shopShowsItsHeaderAnnouncementsAndGoodsAndCanBeFollowed() throws Exception {
        signIn("13800000000", "abc12345");
        SupplierDetailsActivity a = shop();
        // The whole window is laid out so the header, announcement and goods views exist to be
        // read. The shop lists three goods on sale.
        List<String> texts = visibleTexts(layout(a.getWindow().getDecorView()));
        assertTrue(texts.toString(), texts.contains("示例贸易有限公司"));
        assertTrue(texts.contains("在售商品3个"));
        assertTrue(texts.contains("春节发货安排"));
        assertTrue(texts.contains("新品上架"));
        RecyclerView goods = a.findViewById(R.id.mallRecyclerView);
        assertEquals(3, goods.getAdapter().getItemCount());
        // Tapping the first goods row starts the goods detail screen.
        goods.getChildAt(0).performClick();
        assertEquals(MallGoodsActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Following changes the button to its followed text and adds a shopFollows row keyed by
        // the shop's id.
        a.findViewById(R.id.btnAttention).performClick();
        idle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", ((TextView) a.findViewById(R.id.btnAttention)).getText().toString());
        assertEquals(1, BackendServer.get().store().where("shopFollows", "enterpriseId", shopId()).size());
    }

    @Test
    public void aGuestSeesTheShopButMustLogInToFollow() {
        SupplierDetailsActivity a = shop();
        // Without signing in, the shop still opens and shows the follow label. Tapping it shows a
        // login toast and starts the login screen.
        assertEquals("+关注", ((TextView) a.findViewById(R.id.btnAttention)).getText().toString());
        a.findViewById(R.id.btnAttention).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allAnnouncementsListAndOneOpensWithItsText() throws Exception {
        signIn("13800000000", "abc12345");
        SupplierDetailsActivity a = shop();
        // The see-all link starts the announcement list, which holds the one seeded announcement.
        // Tapping that announcement opens its detail with the title.
        a.findViewById(R.id.noticeAll).performClick();
        Activity all = next(a);
        assertTrue(all instanceof SupplierInfoActivity);
        idle();
        // Laid out so getChildAt(0) returns the row to tap.
        ListView list = layout((ListView) all.findViewById(R.id.infoList));
        assertEquals(1, list.getAdapter().getCount());
        list.getChildAt(0).performClick();
        Activity detail = next(all);
        assertTrue(detail instanceof SupplierInfoDetailsActivity);
        idle();
        assertEquals("春节发货安排", ((TextView) detail.findViewById(R.id.infoTitle)).getText().toString());
    }

    @Test
    public void evaluationsOfTheGoodsAreListed() throws Exception {
        signIn("13800000000", "abc12345");
        // Seeds one evaluation of goods 1. The evaluation screen opened for goods 1 then lists its
        // content and the reviewer's name.
        BackendServer.get().store().table("evaluations").add(new JSONObject().fluentPut("goodsId", "1").fluentPut("goodsName", "原味腰果 500g")
                .fluentPut("memberName", "张三").fluentPut("memberAvatar", "").fluentPut("evaluateContent", "颗粒饱满，发货快")
                .fluentPut("goodsEvaluate", 5).fluentPut("expressEvaluate", 4).fluentPut("otherEvaluate", 5).fluentPut("createTime", "2026-06-01 10:00:00"));
        Activity a = Robolectric.buildActivity(MallEvaluateActivity.class, new Intent().putExtra("goodsId", "1")).setup().get();
        idle();
        List<String> texts = visibleTexts(layout((ListView) a.findViewById(R.id.evaluateList)));
        assertTrue(texts.toString(), texts.contains("颗粒饱满，发货快"));
        assertTrue(texts.contains("张三"));
    }
}
