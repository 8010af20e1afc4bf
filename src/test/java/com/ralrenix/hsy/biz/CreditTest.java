/*
 * Drives the credit screens against BackendServer for one seeded buyer. Helpers read and write
 * views directly, seed a draft application with one material, and re-read the stored application
 * on each call so checks see its latest state. The tests cover the path from overview to status,
 * editing a draft and its material, the forms' refusals, and sending an account without real-name
 * status to authentication. Uploads call onActivityResult directly with the file from
 * croppedPhoto.
 */
package com.ralrenix.hsy.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.business.AddMaterialActivity;
import com.ralrenix.hsy.activity.business.ApplyCreditActivity;
import com.ralrenix.hsy.activity.business.CreditActivity;
import com.ralrenix.hsy.activity.business.CreditStatusActivity;
import com.ralrenix.hsy.activity.business.EditCreditActivity;
import com.ralrenix.hsy.activity.business.EditMaterialActivity;
import com.ralrenix.hsy.activity.business.SubmitCreditActivity;
import com.ralrenix.hsy.activity.account.real.RealOneActivity;
import com.ralrenix.hsy.utils.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** Credit applications (jobs 64-68): overview, apply, materials, submit, edit, status. Nothing in the app starts them: started by intent. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest extends AppTestBase {

    /**
     * Sets the text without key events, and the cast throws if the id is not an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Works for any TextView, EditText included.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The camera/album and crop are the device's: hands the screen a cropped picture as the crop app would. */
    static Uri croppedPhoto() throws Exception {
        // Always writes the same cache file, overwritten by each call; 40 by 40 pixels is enough
        // for a valid PNG the screen can upload.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** The seeded account's id, by its user name. */
    static String id(String userName) {
        // find returns one stored row, so an unknown user name gives null and a
        // NullPointerException here.
        return BackendServer.get().store().find("accounts", "username", userName).getString("id");
    }

    static JSONObject apply() {
        // Re-read on every call, so after each request it reflects the current stored row.
        return BackendServer.get().store().find("creditApplies", "memberId", id("13800000000"));
    }

    /** A draft application with one material, as the apply and upload screens leave it. */
    static String draftWithMaterial() {
        // The fixed ids 900 and 901 tie the material to the draft, which is written without the
        // apply or upload screens.
        JSONObject a = new JSONObject().fluentPut("id", "900").fluentPut("memberId", id("13800000000")).fluentPut("status", 1).fluentPut("statusName", "待提交")
                .fluentPut("entityName", "示例采购有限公司").fluentPut("creditLine", "20000.00").fluentPut("introduction", "采购周转").fluentPut("creditID", "C900")
                .fluentPut("createTime", "2026-05-01 10:00:00").fluentPut("updateTime", "2026-05-01 10:00:00");
        BackendServer.get().store().table("creditApplies").add(a);
        BackendServer.get().store().table("creditDocs").add(new JSONObject().fluentPut("id", "901").fluentPut("applyId", "900")
                .fluentPut("documentName", "营业执照").fluentPut("attachments_pic", "https://api.shop.example/upload/1.jpg"));
        // Returns the draft's id for screens that take an applyId extra.
        return "900";
    }

    @Test
    public void applyUploadMaterialAndSubmitThenOverviewShowsIt() throws Exception {
        signIn("13800000000", "abc12345");
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        idle();
        // The company name and status come from the seeded account through the overview's
        // requests, so idle() runs first.
        assertEquals("示例采购有限公司", text(credit, R.id.company_name));
        assertEquals("未申请", text(credit, R.id.apply_status));
        credit.findViewById(R.id.btnApplyCredit).performClick();
        // The apply button's queued intent is consumed here to build ApplyCreditActivity.
        Activity applyScreen = next(credit);
        assertTrue(applyScreen instanceof ApplyCreditActivity);
        idle();
        type(applyScreen, R.id.credit_line, "50000");
        type(applyScreen, R.id.introduction, "扩大坚果采购");
        applyScreen.findViewById(R.id.btn_next).performClick();
        idle();
        // The entered 50000 is stored with two decimals, and the entity name is copied from the
        // account.
        assertEquals("50000.00", apply().getString("creditLine"));
        assertEquals("示例采购有限公司", apply().getString("entityName"));

        // The next intent is taken directly so the controller can be kept and the screen paused
        // and resumed later.
        Intent toSubmit = Shadows.shadowOf(applyScreen).getNextStartedActivity();
        ActivityController<SubmitCreditActivity> submit = Robolectric.buildActivity(SubmitCreditActivity.class, toSubmit).setup();
        idle();
        assertTrue(visibleTexts(submit.get().getWindow().getDecorView()).contains("申请额度：50000.00"));
        // The upload screen gets its applyId from the store, not from the submit screen.
        AddMaterialActivity upload = Robolectric.buildActivity(AddMaterialActivity.class, new Intent().putExtra("applyId", apply().getString("id"))).setup().get();
        upload.imageUri = croppedPhoto();
        upload.onActivityResult(AddMaterialActivity.CROP_PHOTO, Activity.RESULT_OK, null);
        idle();
        // The upload result is read from file_text.
        assertEquals("上传成功", text(upload, R.id.file_text));
        type(upload, R.id.material_name, "营业执照");
        upload.findViewById(R.id.btn_confirm).performClick();
        idle();
        // Confirming with a name and an uploaded file stores the material and finishes the screen.
        assertTrue(upload.isFinishing());
        assertEquals("营业执照", BackendServer.get().store().find("creditDocs", "applyId", apply().getString("id")).getString("documentName"));

        // Pausing and resuming makes the submit screen load its materials again, which picks up
        // the new one.
        submit.pause().resume();
        idle();
        assertTrue(visibleTexts(submit.get().findViewById(R.id.materialList)).contains("营业执照"));
        submit.get().findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.get().isFinishing());
        // Submitting moves the stored status to 审核中.
        assertEquals("审核中", apply().getString("statusName"));

        // A new overview instance is built so that it loads the updated status.
        credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        idle();
        assertEquals("已申请", text(credit, R.id.apply_status));
        ListView list = credit.findViewById(R.id.creditList);
        assertTrue(visibleTexts(list).contains("审核中"));
        // Clicking the first row opens the status screen, whose list shows four stages.
        list.getChildAt(0).performClick();
        CreditStatusActivity status = (CreditStatusActivity) next(credit);
        idle();
        assertTrue(visibleTexts(status.findViewById(R.id.statusList)).containsAll(java.util.Arrays.asList("创建申请", "提交审核", "平台审核", "开通授信")));
    }

    @Test
    public void draftCanBeEditedAndItsMaterialRenamedAndDeleted() throws Exception {
        signIn("13800000000", "abc12345");
        String applyId = draftWithMaterial();
        // The edit form is filled from the stored draft, so 20000.00 appears as stored.
        EditCreditActivity edit = Robolectric.buildActivity(EditCreditActivity.class, new Intent().putExtra("applyId", applyId)).setup().get();
        idle();
        assertEquals("20000.00", ((EditText) edit.findViewById(R.id.credit_line)).getText().toString());
        type(edit, R.id.credit_line, "30000");
        edit.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The edit updates the same row, formatted as 30000.00.
        assertEquals("30000.00", apply().getString("creditLine"));

        SubmitCreditActivity submit = Robolectric.buildActivity(SubmitCreditActivity.class, new Intent().putExtra("applyId", applyId)).setup().get();
        idle();
        ListView materials = submit.findViewById(R.id.materialList);
        materials.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        EditMaterialActivity rename = (EditMaterialActivity) next(submit);
        // The name is read without idle(), so it is in place as soon as the screen is set up.
        assertEquals("营业执照", ((EditText) rename.findViewById(R.id.material_name)).getText().toString());
        type(rename, R.id.material_name, "营业执照副本");
        rename.findViewById(R.id.btn_confirm).performClick();
        idle();
        // Renaming changes material 901 in place.
        assertEquals("营业执照副本", BackendServer.get().store().find("creditDocs", "id", "901").getString("documentName"));

        // Deleting asks for confirmation, and the positive button sends the request.
        materials.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // where returns every material of the draft, and none remain.
        assertTrue(BackendServer.get().store().where("creditDocs", "applyId", applyId).isEmpty());
        submit.findViewById(R.id.btn_submit).performClick();
        // With no material, the submit is refused on the spot without a request.
        assertEquals("请上传申请材料", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formsRefuseMissingAmountDetailsAndMaterial() throws Exception {
        signIn("13800000000", "abc12345");
        ApplyCreditActivity applyScreen = Robolectric.buildActivity(ApplyCreditActivity.class).setup().get();
        // Fields are checked in order: the amount first, then the details.
        applyScreen.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入申请的额度", ShadowToast.getTextOfLatestToast());
        type(applyScreen, R.id.credit_line, "100");
        applyScreen.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入申请详情", ShadowToast.getTextOfLatestToast());
        // A lone "." still counts as a missing amount, even with details filled in.
        type(applyScreen, R.id.credit_line, ".");
        type(applyScreen, R.id.introduction, "经营周转");
        applyScreen.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入申请的额度", ShadowToast.getTextOfLatestToast());
        // None of the refused forms stored an application.
        assertTrue(BackendServer.get().store().table("creditApplies").isEmpty());

        // draftWithMaterial is used here only to supply an applyId, and the upload form checks the
        // name before the picture.
        AddMaterialActivity upload = Robolectric.buildActivity(AddMaterialActivity.class, new Intent().putExtra("applyId", draftWithMaterial())).setup().get();
        upload.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请填写材料名", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.material_name, "财务报表");
        upload.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请上传材料", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notRealNamedAccountIsSentToRealNameAuthentication() throws Exception {
        signIn("13800000000", "abc12345");
        // The stored account is changed after signIn, so the overview's request sees isReal 0.
        BackendServer.get().store().find("accounts", "username", "13800000000").put("isReal", 0);
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        idle();
        // The company name slot shows 未实名 instead of a name.
        assertEquals("未实名", text(credit, R.id.company_name));
        // The overview opens a ConfirmDialog by itself, and its positive button starts
        // RealOneActivity.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(ConfirmDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(RealOneActivity.class.getName(), Shadows.shadowOf(credit).getNextStartedActivity().getComponent().getClassName());
    }
}
