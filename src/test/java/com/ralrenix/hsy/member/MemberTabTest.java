/*
 * Tests MainActivity's demand and member tabs for buyer, seller and logged-out sessions, running
 * with a 1280dp-tall screen qualifier. Every call to tab builds a new MainActivity and reads the
 * chosen fragment's view. Changes made to the store or the session between calls therefore show up
 * on the next page read. Activities the member page starts are read one at a time from the
 * application shadow through started, or directly where extras are checked.
 */
package com.ralrenix.hsy.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.MainActivity;
import com.ralrenix.hsy.activity.SettingActivity;
import com.ralrenix.hsy.activity.account.real.RealAuthActivity;
import com.ralrenix.hsy.activity.demand.DemandActivity;
import com.ralrenix.hsy.activity.demand.DemandDetailActivity;
import com.ralrenix.hsy.activity.order.OrderTableListActivity;
import com.ralrenix.hsy.cart.DemandFragment;
import com.ralrenix.hsy.cart.MemberFragment;
import com.ralrenix.hsy.common.user.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The demand tab (job 27) and the member tab (jobs 32–35): profile, avatar, order shortcuts, menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class MemberTabTest extends MemberTestBase {

    /**
     * The MainActivity built by the latest tab call; tests pass it to next to reach screens
     * started from its fragments.
     */
    MainActivity main;

    /**
     * Sets the store's version equal to the installed one before each test, so launching the main
     * screen finds nothing newer. The dialog-reading tests then get their own dialog as the latest
     * one.
     */
    @Before
    public void noUpdateOffer() {
        store().db.getJSONObject("version").put("version", "1.0");
    }

    /**
     * Depth-first search that returns the first ViewPager in the tree, or null. A null here makes
     * tab's setCurrentItem throw.
     */
    static ViewPager pager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Starts the app's main screen and selects a tab; answers that tab's page. */
    <T extends Fragment> View tab(int index, Class<T> cls) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Switches without animation so the page is current at once; the tests use index 3 for
        // demands and 4 for the member page.
        pager(main.getWindow().getDecorView()).setCurrentItem(index, false);
        idle();
        // The fragment manager can hold several pages, so the first fragment of the requested
        // class is returned, or the test fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    String started() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // started activities in order, and null means none remain.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theDemandTabListsTheOtherRolesDemandsAndOpensOneReadOnly() throws Exception {
        // The buyer's demand tab lists the seller's seeded demand; opening it shows the price line
        // but no owner buttons.
        signIn(BUYER, PASSWORD);
        View page = tab(3, DemandFragment.class);
        assertTrue(visibleTexts(page).contains("求购包装纸箱"));
        ListView list = page.findViewById(R.id.demandList);
        list.getAdapter().getView(0, null, list).performClick();
        Activity detail = next(main);
        idle();
        assertTrue(detail instanceof DemandDetailActivity);
        assertTrue(shows(detail, "2.00元/个"));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_Layout).getVisibility());
    }

    @Test
    public void theProfileHeaderFollowsTheAccountAndLoggedOutOffersLogin() throws Exception {
        signIn(BUYER, PASSWORD);
        View page = tab(4, MemberFragment.class);
        assertTrue(visibleTexts(page).contains("张三"));
        assertTrue(visibleTexts(page).contains(main.getString(R.string.real_name)));
        assertEquals(View.GONE, page.findViewById(R.id.btn_go_auth).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.login_or_register).getVisibility());

        // Changing the account's isStep in the store is enough to move the header to the
        // not-verified state with an auth button. This shows once the page is rebuilt.
        store().find("accounts", "username", BUYER).put("isStep", 6);
        page = tab(4, MemberFragment.class);
        assertTrue(visibleTexts(page).contains("未实名"));
        tap(page, "去认证");
        assertEquals(RealAuthActivity.class.getName(), started());

        // With the session cleared, the rebuilt header offers login/register, and tapping it
        // starts LoginActivity.
        UserSession.clear();
        page = tab(4, MemberFragment.class);
        tap(page, "登录/注册");
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void aCroppedAlbumPictureBecomesTheAvatar() throws Exception {
        signIn(BUYER, PASSWORD);
        View page = tab(4, MemberFragment.class);
        // The avatar flow is a chain: a choice dialog, then a pick request, then a crop request,
        // and finally an upload once the crop returns OK.
        page.findViewById(R.id.iv_member_avatar).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a media content URI as the pick result is what makes the fragment issue the
        // crop request.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The test writes crop.jpg in external storage before returning the crop result with no
        // data. It relies on the fragment reading the cropped image from that file.
        File cropped = new File(Environment.getExternalStorageDirectory(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A blank 64x64 bitmap compressed as JPEG at quality 90 gives a decodable image for
            // the upload.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        idle();
        String avatar = store().find("accounts", "username", BUYER).getString("avatar");
        // Success is judged by the account's stored avatar now being an upload URL from the
        // backend, with no upload-failure toast.
        assertTrue(avatar.startsWith("https://api.shop.example/upload/"));
        assertNotEquals("上传失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderShortcutsOpenTheirStatusAfterTheLoginCheck() throws Exception {
        signIn(BUYER, PASSWORD);
        View page = tab(4, MemberFragment.class);
        // Each order shortcut passes its status as the orderStatus extra: pending shipment is 1
        // and all orders is 5. The -1 default catches a missing extra.
        tap(page, "待发货");
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderTableListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("orderStatus", -1));
        tap(page, "全部订单");
        assertEquals(5, shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("orderStatus", -1));

        // Logged out, a shortcut shows the login prompt toast and starts LoginActivity instead of
        // the order list.
        UserSession.clear();
        page = tab(4, MemberFragment.class);
        tap(page, "待付款");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void theMenuRowsFollowTheRoleAndOpenTheirScreens() throws Exception {
        signIn(BUYER, PASSWORD);
        View page = tab(4, MemberFragment.class);
        // Reading only the menu list keeps texts elsewhere on the page from satisfying these
        // checks.
        java.util.List<String> texts = visibleTexts(page.findViewById(R.id.list_member));
        assertTrue(texts.containsAll(java.util.Arrays.asList("我的钱包", "我的收藏", "采购需求", "优惠券", "联系客服", "系统设置")));
        // The buyer's menu has no purchase-order or referral rows; the seller's does, with a
        // quote-plan row instead of purchase demands.
        assertFalse(texts.contains("采购订单"));
        assertFalse(texts.contains("我的推荐"));
        tap(page, "采购需求");
        assertEquals(DemandActivity.class.getName(), started());
        tap(page, "系统设置");
        assertEquals(SettingActivity.class.getName(), started());
        tap(page, "联系客服");
        // The customer-service row opens a dialog quoting the hotline. Confirming it starts
        // ACTION_DIAL with a tel: URI for that same number.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("如果您需要帮助，请拨打【客服热线：4000000000】"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent call = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        signIn(SELLER, PASSWORD);
        page = tab(4, MemberFragment.class);
        assertTrue(visibleTexts(page).contains("报价方案"));
        // The tap is scoped to the menu list so the purchase-order row there is the one clicked.
        // That row opens the order list with isPurchaser set.
        tap(page.findViewById(R.id.list_member), "采购订单");
        Intent orders = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderTableListActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("isPurchaser", false));

        // Logged out, menu rows that need an account, such as the wallet, show the login prompt.
        UserSession.clear();
        page = tab(4, MemberFragment.class);
        tap(page, "我的钱包");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
