/*
 * Covers enterprise settle-in on RealOneActivity, the enterprise info screen, bank real-name
 * binding and the older real-name screens, with the backend store as the record checked. Most
 * tests create or reuse an account directly in the store and sign it in. They then open a screen
 * with start, fill fields with set, and check both toasts and the stored account. Photos come from
 * pickPhoto, which writes a picture into the device's DCIM folder, plays the image picker the
 * screen asked for, and returns the picker's result to the screen. Several list and grid rows are
 * built straight from their adapters and clicked, so the test does not depend on which rows a
 * layout pass created.
 */
package com.ralrenix.hsy.realwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.CredentialsActivity;
import com.ralrenix.hsy.activity.IsRealActivity;
import com.ralrenix.hsy.activity.SettingActivity;
import com.ralrenix.hsy.activity.account.real.RealAuthActivity;
import com.ralrenix.hsy.activity.account.real.RealAuthInfoActivity;
import com.ralrenix.hsy.activity.account.real.RealInfoActivity;
import com.ralrenix.hsy.activity.account.real.RealOneActivity;
import com.ralrenix.hsy.activity.real.MemberRealActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.utils.BigImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import backend.BackendServer;

/** Enterprise settle-in, enterprise info, the bank real-name and the older real-name screens. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends AppTestBase {

    /**
     * Base64 text of the picture file given to the picker and crop steps; it is decoded and
     * written to disk each time a photo is needed.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * Finds an account by its username in the accounts table.
     */
    private static JSONObject account(String name) {
        return BackendServer.get().store().find("accounts", "username", name);
    }

    /** A new buyer account that has not settled in yet, logged in. */
    private static void newBuyer() throws Exception {
        // The new account has isReal and isStep at 0 and an empty email, the starting state of the
        // settle-in flow; it is added directly to the store and then signed in.
        BackendServer.get().store().accounts.add(new JSONObject().fluentPut("id", "700001").fluentPut("username", "13811112222")
                .fluentPut("password", "abc12345").fluentPut("realname", "赵六").fluentPut("idCard", "110101199202021234").fluentPut("email", "")
                .fluentPut("regType", 1).fluentPut("frole", "1").fluentPut("isReal", 0).fluentPut("isStep", 0).fluentPut("balance", 0));
        signIn("13811112222", "abc12345");
    }

    /**
     * Builds, creates and resumes the screen with no intent extras, then idles so its startup
     * requests finish.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text starts with the given text, or null if none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The user picks the newest picture on the device in the picker the screen opened. */
    private static void pickPhoto(Activity host) throws Exception {
        // The picture goes into the public DCIM directory, created if missing, so the picker has a
        // file to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        Files.write(new File(dir, "licence.png").toPath(), Base64.getDecoder().decode(PNG));
        // The screen must already have started the picker for a result, and that request's intent
        // is reused to build the picker.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, asked.intent).setup().get();
        View root = picker.getWindow().getDecorView();
        // The picker's ListView is reached through the confirm button's parent, as that parent's
        // second-to-last child, so this lookup depends on the picker's layout order.
        ListView list = (ListView) ((ViewGroup) withText(root, "确定").getParent()).getChildAt(((ViewGroup) withText(root, "确定").getParent()).getChildCount() - 2);
        list.performItemClick(null, 0, 0);
        withText(root, "确定").performClick();
        // Hands the picker's result code and intent back to the host as the answer to its request.
        shadowOf(host).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Three idles let the host process the result and then whatever upload that result starts.
        for (int i = 0; i < 3; i++) idle();
    }

    /** Taps the "other papers" tile, the last of its grid, and picks a photo. */
    private static void pickOtherPaper(RealOneActivity real) throws Exception {
        RecyclerView more = real.findViewById(R.id.morePictureList);
        // The other-papers tile is the last item in the grid, so its index is the item count minus
        // one.
        int tile = more.getAdapter().getItemCount() - 1;
        // The holder for that index is created and bound by hand, so the click works whether or
        // not the RecyclerView has laid the item out.
        RecyclerView.ViewHolder holder = more.getAdapter().createViewHolder(more, more.getAdapter().getItemViewType(tile));
        more.getAdapter().bindViewHolder(holder, tile);
        holder.itemView.findViewById(R.id.upLoadMore).performClick();
        pickPhoto(real);
    }

    /**
     * A new buyer goes from the settings screen through both pages of the settle-in form and is
     * then shown as under review. Once isReal is 2, the buyer edits the form and submits it again.
     */
    @Test
    public void aNewBuyerSettlesInFromTheSettingsAndIsThenUnderReview() throws Exception {
        newBuyer();
        String[] more = {"干果", "蜜饯"};
        // Two more level-3 categories, with ids 13 and 14, are added so the category popup has
        // enough entries for the four taps below.
        for (int i = 0; i < more.length; i++) BackendServer.get().store().table("realClasses").add(new JSONObject().fluentPut("id", 13 + i).fluentPut("className", more[i]).fluentPut("level", 3));
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        idle();
        View row = withText(settings.get().getWindow().getDecorView(), "企业信息");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        RealOneActivity real = (RealOneActivity) next(settings.get());
        idle();
        // The contact mobile field is filled in from the signed-in account's username.
        assertEquals("13811112222", ((EditText) real.findViewById(R.id.contactMobile)).getText().toString());

        set(real, R.id.enterpriseName, "测试食品有限公司");
        real.findViewById(R.id.enterpriseAddress).performClick();
        idle();
        // Confirming the address dialog untouched accepts its preset region, which the field is
        // expected to show.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市北京市东城区", ((TextView) real.findViewById(R.id.enterpriseAddress)).getText().toString());
        set(real, R.id.detailAddress, "示例路9号");
        real.findViewById(R.id.mainCategory).performClick();
        idle();
        // The category chooser is a PopupWindow, found as the latest popup the application showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView categories = popup.getContentView().findViewById(R.id.categoryList);
        // One holder of view type 0 is rebound to each position in turn and clicked, standing in
        // for taps on chips 0, 2, 3 and 1.
        RecyclerView.ViewHolder chip = categories.getAdapter().createViewHolder(categories, 0);
        for (int position : new int[]{0, 2, 3, 1}) {
            categories.getAdapter().bindViewHolder(chip, position);
            chip.itemView.performClick();
        }
        popup.getContentView().findViewById(R.id.btnOk).performClick();
        // After those four taps the label and the stored majorClass each hold three categories.
        assertEquals("坚果炒货、干果、蜜饯", ((TextView) real.findViewById(R.id.mainCategory)).getText().toString());
        set(real, R.id.contact, "赵六");
        real.findViewById(R.id.btnNext).performClick();
        // A valid first page shows the upload section on the same screen.
        assertEquals(View.VISIBLE, real.findViewById(R.id.upLoadLayout).getVisibility());

        ListView slots = real.findViewById(R.id.avatarList);
        // The adapter builds a fresh view for slot 0; clicking its upload button starts the picker
        // that pickPhoto then answers.
        slots.getAdapter().getView(0, null, slots).findViewById(R.id.upLoad).performClick();
        pickPhoto(real);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The permanent button is clicked on another freshly built slot view, and the stored paper
        // for slot 0 shows isForever 1.
        slots.getAdapter().getView(0, null, slots).findViewById(R.id.btnPermanent).performClick();
        real.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功"));

        JSONObject stored = account("13811112222");
        // After submission the account's isStep is 4, and enterpriseAccount holds the form: the
        // name, paper zhengjian0 with an uploaded URL, and the chosen categories.
        assertEquals(4, stored.getIntValue("isStep"));
        assertEquals("测试食品有限公司", stored.getJSONObject("enterpriseAccount").getString("enterpriseName"));
        assertEquals(1, stored.getJSONObject("enterpriseAccount").getJSONObject("zhengjian0").getIntValue("isForever"));
        assertTrue(stored.getJSONObject("enterpriseAccount").getJSONObject("zhengjian0").getString("url").contains("/upload/"));
        assertEquals("坚果炒货", stored.getJSONObject("enterpriseAccount").getJSONArray("majorClass").getJSONObject(0).getString("className"));
        assertEquals(3, stored.getJSONObject("enterpriseAccount").getJSONArray("majorClass").size());

        ActivityController<SettingActivity> again = Robolectric.buildActivity(SettingActivity.class).setup();
        idle();
        // The settings screen goes through a pause and a resume before its label is read, and it
        // then shows the under-review text.
        again.pause().resume();
        idle();
        assertTrue(visibleTexts(again.get().getWindow().getDecorView()).contains("审核中"));

        // With isReal set to 2 on the stored account, RealOneActivity opens filled with the
        // earlier entries; submitting again changes the contact and keeps the three categories.
        stored.put("isReal", 2);
        RealOneActivity edit = start(RealOneActivity.class);
        assertEquals("赵六", ((EditText) edit.findViewById(R.id.contact)).getText().toString());
        set(edit, R.id.contact, "赵七");
        edit.findViewById(R.id.btnNext).performClick();
        edit.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功"));
        assertEquals("赵七", stored.getJSONObject("enterpriseAccount").getString("contacts"));
        assertEquals(3, stored.getJSONObject("enterpriseAccount").getJSONArray("majorClass").size());
    }

    /**
     * Each press of next shows only the first failing check: name, then address, then mobile. The
     * upload page then refuses to submit until the papers are uploaded.
     */
    @Test
    public void theSettleInFormChecksItsFieldsInOrder() throws Exception {
        newBuyer();
        RealOneActivity real = start(RealOneActivity.class);
        real.findViewById(R.id.btnNext).performClick();
        assertEquals("企业名称不能为空", ShadowToast.getTextOfLatestToast());
        set(real, R.id.enterpriseName, "测试食品有限公司");
        real.findViewById(R.id.btnNext).performClick();
        assertEquals("企业地址不能为空", ShadowToast.getTextOfLatestToast());
        // Once notChina is clicked, a detail address is enough and the next refusal is about the
        // mobile number.
        real.findViewById(R.id.notChina).performClick();
        set(real, R.id.detailAddress, "Example Road 1");
        set(real, R.id.contact, "赵六");
        set(real, R.id.contactMobile, "12345");
        real.findViewById(R.id.btnNext).performClick();
        // "12345" fails the mobile check.
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
        set(real, R.id.contactMobile, "13811112222");
        real.findViewById(R.id.btnNext).performClick();
        real.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请将凭证上传完整", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The seller's stored enterprise is shown, its papers are viewed and its short name is
     * changed. A further type 99 paper is then added while isReal is 2.
     */
    @Test
    public void aSellerSeesItsEnterpriseChangesTheShortNameAndAddsAPaperUnderReview() throws Exception {
        signIn("13900000000", "abc12345");
        RealInfoActivity info = start(RealInfoActivity.class);
        assertTrue(visibleTexts(info.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("示例贸易有限公司", "贸易商", "食品饮料", "示例贸易")));
        // The right bar button shows the list of two papers, the first marked permanent; tapping
        // its picture opens BigImage.
        info.findViewById(R.id.bar_btn_right).performClick();
        ListView pictures = info.findViewById(R.id.avatarList);
        assertEquals(2, pictures.getAdapter().getCount());
        View licence = pictures.getAdapter().getView(0, null, pictures);
        assertTrue(visibleTexts(licence).contains("永久"));
        licence.findViewById(R.id.picture).performClick();
        assertEquals(BigImage.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // The left bar button goes back to the editable form.
        info.findViewById(R.id.bar_btn_left).performClick();
        set(info, R.id.enterpriseAbbreviation, "");
        // An empty short name is refused with a toast.
        info.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写您需要修改的企业简称内容", ShadowToast.getTextOfLatestToast());
        set(info, R.id.enterpriseAbbreviation, "示例商贸");
        info.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("示例商贸", account("13900000000").getString("enterpriseAbbr"));
        // Saving the short name closes the screen.
        assertTrue(info.isFinishing());

        account("13900000000").put("isReal", 2);
        // One type 99 paper is seeded under zhengjian99; after one more photo the grid holds three
        // items and the stored list holds two papers.
        account("13900000000").getJSONObject("enterpriseAccount").put("zhengjian99", JSON.parseArray("[{\"type\":99,\"url\":\"https://api.shop.example/img/other20001.jpg\"}]"));
        RealOneActivity real = start(RealOneActivity.class);
        real.findViewById(R.id.btnNext).performClick();
        pickOtherPaper(real);
        assertEquals(3, ((RecyclerView) real.findViewById(R.id.morePictureList)).getAdapter().getItemCount());
        real.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals(2, account("13900000000").getJSONObject("enterpriseAccount").getJSONArray("zhengjian99").size());
    }

    /**
     * The seller already has a bound public account, which the bank screen shows read-only with no
     * submit button. The buyer, with isStep set to 6, fills in and binds a new one.
     */
    @Test
    public void aBoundPublicAccountShowsReadOnlyAndANewOneIsBound() throws Exception {
        signIn("13900000000", "abc12345");
        RealAuthActivity shown = start(RealAuthActivity.class);
        assertEquals("110000000000001", ((EditText) shown.findViewById(R.id.accountNumber)).getText().toString());
        assertFalse(shown.findViewById(R.id.accountNumber).isFocusable());
        assertEquals(View.GONE, shown.findViewById(R.id.btnSubmit).getVisibility());

        // isStep 6 is written before signIn, so the signed-in session starts from it; after
        // binding, the session's isStep is 2.
        account("13800000000").put("isStep", 6);
        signIn("13800000000", "abc12345");
        RealAuthActivity auth = start(RealAuthActivity.class);
        assertEquals("张三", ((TextView) auth.findViewById(R.id.accountName)).getText().toString());
        ((Spinner) auth.findViewById(R.id.openingBank)).setSelection(1);
        idle();
        ((Spinner) auth.findViewById(R.id.bankBranch)).setSelection(2);
        idle();
        set(auth, R.id.socialCreditCode, "91110000000000002X");
        set(auth, R.id.accountNumber, "110000000000002");
        set(auth, R.id.legalName, "张三");
        set(auth, R.id.idCard, "1101011990");
        set(auth, R.id.operator, "张三");
        set(auth, R.id.operatorMobile, "13800000000");
        set(auth, R.id.operatorEmail, "buyer@mail.example");
        auth.findViewById(R.id.btnSubmit).performClick();
        assertEquals(auth.getString(R.string.real_error_invalid_IDCard), ShadowToast.getTextOfLatestToast());
        set(auth, R.id.idCard, "110101199001011234");
        auth.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
        // The binding is stored as bindCard, holding the chosen branch's name and the account
        // number.
        JSONObject card = account("13800000000").getJSONObject("bindCard");
        assertEquals("示例银行上海分行", card.getString("bankNumName"));
        assertEquals("110000000000002", card.getString("publicAccount"));
        assertEquals(2, UserSession.getUserInfo().isStep);
    }

    /**
     * For a new buyer the test runs the older member real-name screen, the status list and the ID
     * photo screen, then opens the explanation screen.
     */
    @Test
    public void theOlderRealNameScreensSubmitAndShowTheAccount() throws Exception {
        newBuyer();
        MemberRealActivity real = start(MemberRealActivity.class);
        set(real, R.id.enterpriseName, "测试食品有限公司");
        set(real, R.id.enterpriseRegistrationNo, "91110000000000003X");
        set(real, R.id.legal, "赵六");
        set(real, R.id.legalIdCardNo, "110101199202021234");
        set(real, R.id.mobile, "13811112222");
        real.findViewById(R.id.btnSubmit).performClick();
        // Submitting before any photo is uploaded is refused.
        assertEquals("请将图片凭证上传完整", ShadowToast.getTextOfLatestToast());
        ListView slots = real.findViewById(R.id.photographList);
        slots.getAdapter().getView(0, null, slots).findViewById(R.id.upLoad).performClick();
        pickPhoto(real);
        real.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertTrue(real.isFinishing());
        assertEquals("赵六", account("13811112222").getJSONObject("enterpriseAccount").getString("legal"));

        IsRealActivity isReal = start(IsRealActivity.class);
        ListView rows = isReal.findViewById(R.id.real);
        // The status list has six rows, and row 1 is the business licence row.
        assertEquals(6, rows.getAdapter().getCount());
        assertTrue(visibleTexts(rows.getAdapter().getView(1, null, rows)).contains("营业执照"));

        CredentialsActivity credentials = start(CredentialsActivity.class);
        assertEquals("110101199202021234", ((EditText) credentials.findViewById(R.id.certificateNo)).getText().toString());
        // Storage permission is granted to the application before the photo buttons are clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each side of the ID card, front then back, goes through a camera request and then a crop
        // request.
        for (int side : new int[]{R.id.certificateZ, R.id.certificateF}) {
            credentials.findViewById(side).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(credentials).getNextStartedActivityForResult();
            // The camera answers RESULT_OK with no data, after which the screen asks for a crop.
            shadowOf(credentials).receiveResult(camera.intent, Activity.RESULT_OK, null);
            ShadowActivity.IntentForResult crop = shadowOf(credentials).getNextStartedActivityForResult();
            // The crop intent's EXTRA_OUTPUT names the file the screen will read, so the picture
            // is written there before the crop answers.
            File cropped = new File(((android.net.Uri) crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
            Files.write(cropped.toPath(), Base64.getDecoder().decode(PNG));
            shadowOf(credentials).receiveResult(crop.intent, Activity.RESULT_OK, null);
        }
        credentials.findViewById(R.id.ok_btn).performClick();
        // The upload can take several rounds, so idle is repeated up to 10 times and stops once
        // the screen is finishing.
        for (int i = 0; i < 10 && !credentials.isFinishing(); i++) idle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(credentials.isFinishing());
        // The uploaded ID photos end up under images2 on the account.
        assertNotNull(account("13811112222").getString("images2"));

        RealAuthInfoActivity about = start(RealAuthInfoActivity.class);
        assertTrue(visibleTexts(about.getWindow().getDecorView()).contains("企业实名认证说明"));
    }
}
