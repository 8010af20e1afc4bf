/*
 * Drives the purchase-demand screens through Robolectric against the backend store, signing in as
 * the buyer or seller and checking both what the screens show and what the store then holds. The
 * tests rely on the store starting with one demand, id "1", owned by the seller. The delete and
 * edit tests address that row directly. The validation test expects the table to still hold
 * exactly that one row.
 */
package com.ralrenix.hsy.member;

import static com.ralrenix.hsy.biz.ServiceOfferTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.demand.AddDemandActivity;
import com.ralrenix.hsy.activity.demand.AllDemandActivity;
import com.ralrenix.hsy.activity.demand.DemandActivity;
import com.ralrenix.hsy.activity.demand.DemandDetailActivity;
import com.ralrenix.hsy.activity.demand.ModifyDemandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** Purchase demands (jobs 28–31): detail and delete, edit, my demands, publish. The tab (27) is in MemberTabTest. */
@RunWith(RobolectricTestRunner.class)
public class DemandTest extends MemberTestBase {

    /** Taps row i of a demand list as the user would. */
    static Activity tapRow(Activity activity, int i) throws Exception {
        // Asks the adapter for a fresh view of row i, with no convertView, and clicks it. This
        // works only because the row view carries its own click handler; the ListView's item
        // listener is never involved. The started screen is then taken through next.
        ListView list = activity.findViewById(R.id.demandList);
        list.getAdapter().getView(i, null, list).performClick();
        return next(activity);
    }

    /**
     * Writes the five fields in form order. An empty string leaves a field blank, which is how the
     * validation test reaches the unit check.
     */
    static void fill(Activity a, String title, String price, String num, String unit, String content) {
        type(a, R.id.demandName, title);
        type(a, R.id.demandPrice, price);
        type(a, R.id.demandNum, num);
        type(a, R.id.demandUnit, unit);
        type(a, R.id.demandContent, content);
    }

    /**
     * Covers the owner's path from the list to the detail screen, then through delete with
     * confirmation, and back to an emptied list.
     */
    @Test
    public void ownerOpensADemandFromMyDemandsAndDeletesIt() throws Exception {
        signIn(SELLER, PASSWORD);
        ActivityController<DemandActivity> mine = Robolectric.buildActivity(DemandActivity.class).setup();
        idle();
        // Lets the refresh layout go through the shared pullUp helper and the looper settle before
        // row 0 is read; the all-demands test below does the same.
        pullUp(mine.get().findViewById(R.id.refreshLayout));
        idle();
        Activity detail = tapRow(mine.get(), 0);
        idle();
        assertTrue(detail instanceof DemandDetailActivity);
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("求购包装纸箱", "2.00元/个", "5000个", "2026-12-31", "五层瓦楞")));
        // The modify/delete bar is shown only to the demand's owner. The buyer-side tests expect
        // it GONE on someone else's demand.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_Layout).getVisibility());
        detail.findViewById(R.id.btn_delete).performClick();
        // Delete waits for the confirmation dialog, so nothing is removed until its positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertNull(store().find("demands", "id", "1"));
        // Pausing and resuming makes the list reload from the store. The seller then gets the
        // seller-side empty message, which differs from the buyer's.
        mine.pause().resume();
        idle();
        assertTrue(shows(mine.get(), "您还没有发布报价方案"));
    }

    @Test
    public void ownerEditsADemand() throws Exception {
        signIn(SELLER, PASSWORD);
        // Opens the detail screen straight from a demandId extra, skipping the list.
        DemandDetailActivity detail = open(DemandDetailActivity.class, new Intent().putExtra("demandId", "1"));
        detail.findViewById(R.id.btn_modify).performClick();
        Activity modify = next(detail);
        idle();
        assertTrue(modify instanceof ModifyDemandActivity);
        // The edit form arrives prefilled from the stored demand, so only the changed fields are
        // typed.
        assertEquals("求购包装纸箱", ((EditText) modify.findViewById(R.id.demandName)).getText().toString());
        type(modify, R.id.demandName, "求购牛皮纸箱");
        type(modify, R.id.demandPrice, "2.50");
        modify.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        JSONObject d = store().find("demands", "id", "1");
        assertEquals("求购牛皮纸箱", d.getString("demandTitle"));
        // The price is stored as the typed string, so "2.50" keeps its trailing zero.
        assertEquals("2.50", d.getString("intentionPrice"));
    }

    @Test
    public void aBuyersNewDemandShowsInMyDemandsAndToSellers() throws Exception {
        signIn(BUYER, PASSWORD);
        DemandActivity mine = open(DemandActivity.class);
        // The buyer starts with no demands of their own, so the empty layout and the buyer's empty
        // text show.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.no_data_layout).getVisibility());
        assertTrue(visibleTexts(mine.getWindow().getDecorView()).contains("您还没有发布采购需求"));
        mine.findViewById(R.id.btnAdd).performClick();
        Activity add = next(mine);
        assertTrue(add instanceof AddDemandActivity);
        fill(add, "求购钢材", "4200", "30", "吨", "Q235热轧板");
        add.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        JSONObject d = store().find("demands", "demandTitle", "求购钢材");
        // Neither the member id nor class 1 is typed in fill. They come from the signed-in buyer
        // and the app or backend, and the test pins both.
        assertEquals("100001", d.getString("memberId"));
        assertEquals(1, d.getIntValue("classId"));

        mine = open(DemandActivity.class);
        assertTrue(visibleTexts(mine.getWindow().getDecorView()).contains("求购钢材"));

        signIn(SELLER, PASSWORD);
        ActivityController<AllDemandActivity> all = Robolectric.buildActivity(AllDemandActivity.class).setup();
        idle();
        pullUp(all.get().findViewById(R.id.refreshLayout));
        idle();
        Activity detail = tapRow(all.get(), 0);
        idle();
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("求购钢材"));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_Layout).getVisibility());
        // Resuming reloads the list, and the count stays 1. A reload therefore replaces the rows
        // rather than appending to them.
        all.pause().resume();
        idle();
        assertEquals(1, ((ListView) all.get().findViewById(R.id.demandList)).getAdapter().getCount());
    }

    @Test
    public void emptyFieldsAreNamedAndNothingIsSent() throws Exception {
        signIn(BUYER, PASSWORD);
        AddDemandActivity add = open(AddDemandActivity.class);
        // With every field empty, only the title is named. Fields are checked in order and the
        // first blank one stops the submit.
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        fill(add, "求购钢材", "4200", "30", "", "Q235热轧板");
        add.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("请填写单位", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // After two rejected submits the table still holds only the seeded demand, so nothing was
        // posted.
        assertEquals(1, store().table("demands").size());
    }
}
