/*
 * Drives the member screens under Robolectric against the in-process BackendServer store. Each
 * test signs in, seeds or reads store tables directly, builds an activity and calls idle() so
 * queued work runs. It then checks three things together: the texts the views show, the latest
 * toast, and the store rows the screen changed. The store is written before a screen opens, to
 * seed follows and accounts, and read again after clicks, to prove a row was removed or written.
 */
package com.ralrenix.hsy.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.member.CouponActivity;
import com.ralrenix.hsy.activity.account.member.MyCollectActivity;
import com.ralrenix.hsy.activity.account.member.RecommendActivity;
import com.ralrenix.hsy.activity.account.member.RecommendDetailActivity;
import com.ralrenix.hsy.activity.account.member.RecommendListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendServer;

/** Favourites, invitations and coupons (jobs 99-101). */
@RunWith(RobolectricTestRunner.class)
public class MemberServicesTest extends AppTestBase {

    @Test
    public void followedGoodsAndShopsShowAndUnfollowingRemovesThem() throws Exception {
        signIn("13800000000", "abc12345");
        // The memberId is CreditTest.id of the same login passed to signIn, so this follow belongs
        // to the member whose list the screen loads.
        BackendServer.get().store().table("goodsFollows").add(new JSONObject().fluentPut("goodsId", "1").fluentPut("memberId", CreditTest.id("13800000000")));
        // The shop follow points at the other account's id; the shop tab is expected to show that
        // enterprise's name and description.
        BackendServer.get().store().table("shopFollows").add(new JSONObject().fluentPut("enterpriseId", CreditTest.id("13900000000")).fluentPut("memberId", CreditTest.id("13800000000")));
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // The rows are read only after queued loads have run, so the list is read in its loaded
        // state.
        idle();
        ListView list = a.findViewById(R.id.storeList);
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("原味腰果 500g", "¥25.00", "越南")));
        // Switching tabs reuses the same ListView, so the reference taken above is read again for
        // the shop rows.
        a.findViewById(R.id.btnStore).performClick();
        idle();
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("示例贸易有限公司", "专营坚果、茶叶与纸品批发。")));
        // Returning to the goods tab makes child 0 the followed goods row again, so its follow
        // button is the one clicked.
        a.findViewById(R.id.btnGoods).performClick();
        idle();
        list.getChildAt(0).findViewById(R.id.btnCollect).performClick();
        idle();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // Unfollowing has to delete the store row, not just drop it from the list.
        assertTrue(BackendServer.get().store().table("goodsFollows").isEmpty());
        // With no follows left, the empty-goods message shows in the window.
        assertTrue(visibleTexts(a.getWindow().getDecorView()).contains("您还没有收藏货物"));
    }

    @Test
    public void invitedMerchantsAreCountedListedByTabAndShown() throws Exception {
        signIn("13800000000", "abc12345");
        // The invite code is read from the signed-in account's store record so that the new
        // account can name it as its recommender.
        String code = BackendServer.get().store().find("accounts", "username", "13800000000").getString("recomCode");
        // The added account has isReal 1 and names that code as its recommender. It is the only
        // invited member, which gives the counts 1 and 0 below.
        BackendServer.get().store().accounts.add(new JSONObject().fluentPut("id", "40001").fluentPut("username", "13600000009").fluentPut("realname", "孙八")
                .fluentPut("frole", "1").fluentPut("isReal", 1).fluentPut("avatar", "").fluentPut("recommender", code));
        RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        idle();
        assertTrue(visibleTexts(a.getWindow().getDecorView()).containsAll(Arrays.asList(code, "入驻商家数：1", "未入驻商家数：0")));
        a.findViewById(R.id.recommendLayout).performClick();
        // next(a) gives the activity the click started; the cast throws if a different screen
        // opened.
        RecommendListActivity list = (RecommendListActivity) next(a);
        idle();
        ListView rows = list.findViewById(R.id.recommendationList);
        assertTrue(visibleTexts(rows).containsAll(Arrays.asList("孙八", "已认证", "采购商", "¥0")));
        // The unverified tab must be empty, because the only invited account has isReal 1.
        list.findViewById(R.id.tab_unReal).performClick();
        idle();
        assertTrue(visibleTexts(list.getWindow().getDecorView()).contains("暂无推荐的商家"));
        // Going back to the verified tab makes row 0 the invited account before it is clicked.
        list.findViewById(R.id.tab_real).performClick();
        idle();
        rows.getChildAt(0).performClick();
        RecommendDetailActivity detail = (RecommendDetailActivity) next(list);
        idle();
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("孙八", "13600000009", "已认证")));
    }

    @Test
    public void redeemedCouponIsListedAndCodesAreChecked() throws Exception {
        signIn("13800000000", "abc12345");
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        idle();
        assertTrue(visibleTexts(a.getWindow().getDecorView()).contains("暂无优惠券"));
        // With the code field empty, the ask-for-code toast appears without any idle(), so this
        // check runs before any request.
        a.findViewById(R.id.btnCode).performClick();
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        CreditTest.type(a, R.id.code, "NOSUCHCODE");
        a.findViewById(R.id.btnCode).performClick();
        idle();
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        // Moving to the invalid tab first lets the test show that a successful redemption switches
        // back to the usable tab, which is checked through that tab's highlight colour.
        a.findViewById(R.id.tabInvalid).performClick();
        idle();
        CreditTest.type(a, R.id.code, "WELCOME10");
        a.findViewById(R.id.btnCode).performClick();
        idle();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getResources().getColor(R.color.hsy_icon_select), ((TextView) a.findViewById(R.id.tabUse)).getCurrentTextColor());
        assertTrue(visibleTexts(a.findViewById(R.id.codeList)).containsAll(Arrays.asList("¥10", "新人券", "2026-01-01~2027-12-31")));
        // After redemption, the coupon row is owned by the signed-in member.
        assertEquals(CreditTest.id("13800000000"), BackendServer.get().store().find("myCoupons", "code", "WELCOME10").getString("memberId"));
        a.findViewById(R.id.tabInvalid).performClick();
        idle();
        // The new coupon is not listed under the invalid tab.
        assertFalse(visibleTexts(a.getWindow().getDecorView()).contains("新人券"));
    }
}
