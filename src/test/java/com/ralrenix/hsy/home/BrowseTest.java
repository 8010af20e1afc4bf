/*
 * Opens screens reached from the home tab against the seeded backend and follows taps to the
 * screens they would start. Covered are a theme page and one not yet started, the paged news list,
 * the supplier list, the category browser and the all-demands list. started pops the next intent
 * an activity launched and checks its target class, so each call consumes one launch and must
 * match the tap just made. Lists are passed through HomeFeedTest.lay so their rows exist before
 * they are read or clicked.
 */
package com.ralrenix.hsy.home;

import static com.ralrenix.hsy.home.HomeFeedTest.lay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.InfoActivity;
import com.ralrenix.hsy.activity.demand.AllDemandActivity;
import com.ralrenix.hsy.activity.demand.DemandDetailActivity;
import com.ralrenix.hsy.activity.index.CustomThemeActivity;
import com.ralrenix.hsy.activity.index.IndexInfoActivity;
import com.ralrenix.hsy.activity.index.SupplierListActivity;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.MallIndexActivity;
import com.ralrenix.hsy.activity.mall.MallIndicatorActivity;
import com.ralrenix.hsy.activity.mall.SupplierDetailsActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendServer;

/** Screens opened from the home tab (jobs 15, 17, 18, 19, 21): theme page, news, suppliers, categories, all demands. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTestBase {

    /**
     * Returns the intent so callers can check its extras or open the target screen with it.
     */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theThemePageShowsItsSuppliersAndFloorGoods() throws Exception {
        signIn("13800000000", "abc12345");
        // The theme id goes in as a string extra.
        CustomThemeActivity theme = open(CustomThemeActivity.class, new Intent().putExtra("id", "2"));
        assertEquals("春茶节", theme.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, theme.findViewById(R.id.nestedScrollView).getVisibility());
        // Without a layout pass the RecyclerView has no child rows to read or click.
        RecyclerView suppliers = (RecyclerView) lay(theme.findViewById(R.id.rv_supplier));
        assertTrue(visibleTexts(suppliers).contains("示例贸易有限公司"));
        suppliers.getChildAt(0).performClick();
        assertEquals("200001", started(theme, SupplierDetailsActivity.class).getStringExtra("holder"));
        // Takes the first floor row and its nested goods list.
        RecyclerView goods = ((ViewGroup) lay(theme.findViewById(R.id.rv_floor))).getChildAt(0).findViewById(R.id.rv_goods);
        assertTrue(visibleTexts(goods).contains("明前龙井 250g"));
        goods.getChildAt(0).performClick();
        assertEquals("2", started(theme, MallGoodsActivity.class).getStringExtra("goodsId"));
    }

    @Test
    public void aThemeThatHasNotStartedShowsTheTips() throws Exception {
        // Pushing the theme's start time far into the future before opening it makes the screen
        // show the tips and hide the content.
        BackendServer.get().store().find("themes", "id", "2").put("startTime", "2099-01-01 00:00:00");
        signIn("13800000000", "abc12345");
        CustomThemeActivity theme = open(CustomThemeActivity.class, new Intent().putExtra("id", "2"));
        assertEquals(View.VISIBLE, theme.findViewById(R.id.tips).getVisibility());
        assertEquals(View.GONE, theme.findViewById(R.id.nestedScrollView).getVisibility());
    }

    @Test
    public void theNewsListPagesAndOpensAHeadline() {
        // Adds four notices (ids 40 to 43) to category 2, giving the list more rows than one page
        // holds.
        for (int i = 0; i < 4; i++) {
            BackendServer.get().store().table("news").add(new JSONObject().fluentPut("id", "4" + i).fluentPut("cid", "2").fluentPut("title", "通知" + i).fluentPut("createTime", "2026-01-0" + (i + 1) + " 10:00:00"));
        }
        IndexInfoActivity news = open(IndexInfoActivity.class, new Intent());
        ListView list = news.findViewById(R.id.infoList);
        // The first page holds 6 rows; one load-more adds the remaining 1, for 7.
        assertEquals(6, list.getAdapter().getCount());
        // Calls the load-more callback directly instead of simulating a pull gesture.
        news.onLoadMore((RefreshLayout) news.findViewById(R.id.refreshLayout));
        idle();
        assertEquals(7, list.getAdapter().getCount());
        assertTrue(visibleTexts(lay(list)).contains("平台上线跨境采购专区"));
        list.getChildAt(0).performClick();
        // The top row is the headline with id 30, passed as nid.
        assertEquals("30", started(news, InfoActivity.class).getStringExtra("nid"));
    }

    @Test
    public void theSupplierListShowsEachShopWithItsGoods() throws Exception {
        signIn("13800000000", "abc12345");
        SupplierListActivity suppliers = open(SupplierListActivity.class, new Intent());
        RecyclerView list = (RecyclerView) lay(suppliers.findViewById(R.id.rv_supplierList));
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("示例贸易有限公司", "原味腰果 500g")));
        list.getChildAt(0).performClick();
        assertEquals("200001", started(suppliers, SupplierDetailsActivity.class).getStringExtra("holder"));
    }

    @Test
    public void categoriesLeadToTheGoodsOfAClass() throws Exception {
        signIn("13800000000", "abc12345");
        MallIndexActivity classes = open(MallIndexActivity.class, new Intent());
        RecyclerView left = (RecyclerView) lay(classes.findViewById(R.id.class_left));
        assertTrue(visibleTexts(left).containsAll(Arrays.asList("食品饮料", "日用百货")));
        assertTrue(visibleTexts(lay(classes.findViewById(R.id.class_right))).containsAll(Arrays.asList("坚果炒货", "腰果", "茶叶", "绿茶")));
        // Picking the second top class reloads the right-hand list with that class's subclasses.
        left.getChildAt(1).performClick();
        idle();
        RecyclerView right = (RecyclerView) lay(classes.findViewById(R.id.class_right));
        assertTrue(visibleTexts(right).containsAll(Arrays.asList("纸品", "抽纸")));
        ((RecyclerView) right.getChildAt(0).findViewById(R.id.classRecycler)).getChildAt(0).performClick();
        // Opens the goods screen with the captured intent so it gets the chosen class id.
        MallIndicatorActivity goods = open(MallIndicatorActivity.class, started(classes, MallIndicatorActivity.class));
        RecyclerView list = (RecyclerView) lay(goods.findViewById(R.id.goodsList));
        // Only one item belongs to that leaf class.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(visibleTexts(list).contains("抽纸 3层100抽"));
        list.getChildAt(0).performClick();
        assertEquals("3", started(goods, MallGoodsActivity.class).getStringExtra("goodsId"));
    }

    @Test
    public void aTopClassListsTheGoodsOfAllItsSubClasses() {
        // Class 1 is a top class, and its list merges the goods of all its subclasses but none
        // from the other top class; no sign-in is needed.
        MallIndicatorActivity goods = open(MallIndicatorActivity.class, new Intent().putExtra("classId", "1"));
        RecyclerView list = (RecyclerView) lay(goods.findViewById(R.id.goodsList));
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("原味腰果 500g", "明前龙井 250g")));
        assertFalse(visibleTexts(list).contains("抽纸 3层100抽"));
    }

    @Test
    public void aBuyerSeesTheSuppliersDemandsAndOpensOne() throws Exception {
        signIn("13800000000", "abc12345");
        AllDemandActivity demands = open(AllDemandActivity.class, new Intent());
        ListView list = (ListView) lay(demands.findViewById(R.id.demandList));
        assertTrue(visibleTexts(list).contains("求购包装纸箱"));
        list.getChildAt(0).performClick();
        // The demand id passes as demandId.
        assertEquals("1", started(demands, DemandDetailActivity.class).getStringExtra("demandId"));
    }
}
