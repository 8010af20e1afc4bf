/*
 * Drives the complaint screens end to end against BackendServer. order() seeds an order straight
 * into the store, and fileScreen() opens the filing form for it. The tests check both what the
 * screens show and what the store holds. Picture upload is driven by calling onActivityResult
 * directly, because the camera and crop belong to the device.
 */
package com.ralrenix.hsy.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.complaint.AddComplaintActivity;
import com.ralrenix.hsy.activity.complaint.ComplaintActivity;
import com.ralrenix.hsy.activity.complaint.ComplaintDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendServer;

/** Complaints (jobs 69-71): file one on an order, list it, read it, withdraw it. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest extends AppTestBase {

    /** A received order of the buyer, as the order flow leaves it. */
    static void order() {
        // The order is written into the store without any request, so its member and merchant ids
        // come from the two seeded accounts; the merchant id is the same one fileScreen passes.
        BackendServer.get().store().table("orders").add(new JSONObject().fluentPut("orderId", "O7001").fluentPut("memberId", CreditTest.id("13800000000"))
                .fluentPut("mechId", CreditTest.id("13900000000")).fluentPut("merchName", "示例贸易有限公司").fluentPut("memberName", "张三").fluentPut("status", 4)
                .fluentPut("createTime", "2026-05-02 09:00:00").fluentPut("goods", new JSONArray().fluentAdd(new JSONObject().fluentPut("goodsId", "1")
                        .fluentPut("goodsName", "原味腰果 500g").fluentPut("goodsAvatar", "").fluentPut("price", "25.00").fluentPut("num", 10).fluentPut("goodsPriceId", "默认"))));
    }

    static AddComplaintActivity fileScreen() {
        // orderId and merchId must match the seeded order, and the screen is not idled here.
        return Robolectric.buildActivity(AddComplaintActivity.class, new Intent().putExtra("orderId", "O7001").putExtra("merchId", CreditTest.id("13900000000"))).setup().get();
    }

    @Test
    public void filedComplaintIsListedShownAndCanBeWithdrawn() throws Exception {
        signIn("13800000000", "abc12345");
        order();
        AddComplaintActivity add = fileScreen();
        idle();
        Spinner type = add.findViewById(R.id.complaintType);
        // Index 1 of the type spinner is what the store later records as typeName 发货延迟.
        type.setSelection(1);
        idle();
        // imageUri is set the way the crop app would leave it. CROP_PHOTO with RESULT_OK then
        // makes the screen upload that file, and the toast shows BackendServer accepted it.
        add.imageUri = CreditTest.croppedPhoto();
        add.onActivityResult(AddComplaintActivity.CROP_PHOTO, Activity.RESULT_OK, null);
        idle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // CreditTest.type sets the text directly, with no key events.
        CreditTest.type(add, R.id.complaintContent, "发货比约定晚了五天");
        add.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("投诉已提交", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the form.
        assertTrue(add.isFinishing());
        // c is the stored object itself, and the later withdrawal changes it in place; the
        // statusName check at the end relies on that.
        JSONObject c = BackendServer.get().store().find("complaints", "orderId", "O7001");
        assertEquals("发货延迟", c.getString("typeName"));

        ComplaintActivity list = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        idle();
        ListView rows = list.findViewById(R.id.complaintList);
        // The row shows the merchant name, the status, the goods name and the quantity as X10.
        assertTrue(visibleTexts(rows).containsAll(Arrays.asList("示例贸易有限公司", "处理中", "原味腰果 500g", "X10")));
        rows.getChildAt(0).findViewById(R.id.btnDetails).performClick();
        // The details button queues an activity, and next() builds it from the list's intent.
        ComplaintDetailsActivity details = (ComplaintDetailsActivity) next(list);
        idle();
        assertTrue(visibleTexts(details.getWindow().getDecorView()).containsAll(Arrays.asList("发货延迟", "发货比约定晚了五天", "撤销投诉")));

        // The same list row is used again after details opened; withdrawing asks for confirmation,
        // and the positive button sends the request.
        rows.getChildAt(0).findViewById(R.id.btnCancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已撤销", c.getString("statusName"));
        // The row redraws with its withdraw button gone.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.btnCancel).getVisibility());
    }

    @Test
    public void complaintNeedsContentAndEvidence() throws Exception {
        signIn("13800000000", "abc12345");
        order();
        AddComplaintActivity add = fileScreen();
        idle();
        // Content is checked before evidence, and neither refusal sends a request, so no idle is
        // needed.
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写投诉内容", ShadowToast.getTextOfLatestToast());
        CreditTest.type(add, R.id.complaintContent, "包装破损");
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());
        // Nothing was stored after the two refusals.
        assertTrue(BackendServer.get().store().table("complaints").isEmpty());
        ComplaintActivity list = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        idle();
        // With no complaints, the list screen shows its placeholder text.
        assertTrue(visibleTexts(list.getWindow().getDecorView()).contains("暂无投诉"));
    }
}
