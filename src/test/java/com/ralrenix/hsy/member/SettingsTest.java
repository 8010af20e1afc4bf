/*
 * Tests the settings screen, its cache row, the about screen's update check and signing out. Fresh
 * screens are opened, tapped by their visible text, and then checked through toasts, started
 * activities and services, and the store. Dialog buttons are pressed through the latest dialog,
 * and started screens are read from each activity's own shadow.
 */
package com.ralrenix.hsy.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.MainActivity;
import com.ralrenix.hsy.activity.SettingActivity;
import com.ralrenix.hsy.activity.account.member.AboutSystemActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.service.UpdateAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings (jobs 93–96): the list by session, clearing the cache, about and upgrade, signing out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class SettingsTest extends MemberTestBase {

    /**
     * Taps by text inside whichever dialog opened last.
     */
    static void tapInDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Reads the next activity started from this activity, not from the application; null means
     * none.
     */
    static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theRowsFollowTheSessionAndLoggedOutOnlyCacheAndAboutWork() throws Exception {
        signIn(BUYER, PASSWORD);
        SettingActivity settings = open(SettingActivity.class);
        // The row text is passed as the message, so a failure names the missing row.
        for (String text : new String[]{"企业信息", "已入驻", "企业实名", "实名信息", "修改登录密码", "修改支付密码", "忘记支付密码", "收货地址", "清除缓存", "关于示例商城", "退出登录"})
            assertTrue(text, shows(settings, text));

        UserSession.clear();
        settings = open(SettingActivity.class);
        // Logged out, the sign-out button is hidden. Account rows prompt for login, but cache and
        // about still work.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_sign_out).getVisibility());
        tap(settings, "修改登录密码");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(settings));
        tap(settings, "关于示例商城");
        assertEquals(AboutSystemActivity.class.getName(), started(settings));
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheRowShowsZero() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 2048 zero bytes in the cache dir show as "2.00KB", which is 2048 / 1024 with two
        // decimals. After clearing, the row reads "0B" and the directory is empty.
        Files.write(new File(app.getCacheDir(), "page.tmp").toPath(), new byte[2048]);
        SettingActivity settings = open(SettingActivity.class);
        assertTrue(shows(settings, "2.00KB"));
        tap(settings, "清除缓存");
        tapInDialog("确定");
        assertEquals("缓存清除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(settings, "0B"));
        assertEquals(0, app.getCacheDir().listFiles().length);
    }

    @Test
    public void aboutOffersTheNewerVersionOrSaysItIsTheNewest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Read-storage permission is granted before the about screen opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AboutSystemActivity about = open(AboutSystemActivity.class);
        // The installed version shows as v1.0. This test leaves the store's version unchanged, so
        // the check offers v2.0.0.
        assertTrue(shows(about, "v1.0"));
        tap(about, "检查更新");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("v2.0.0"));
        tapInDialog("升级");
        // Upgrading starts UpdateAppService with the new version and its download URL as extras.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateAppService.class.getName(), service.getComponent().getClassName());
        assertEquals("2.0.0", service.getStringExtra("update_version"));
        assertEquals("https://api.shop.example/download/hsy-2.0.0.apk", service.getStringExtra("download_url"));

        // Once the store's version equals the installed one, the check only reports that the app
        // is up to date.
        store().db.getJSONObject("version").put("version", "1.0");
        tap(about, "检查更新");
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingOutEndsTheSessionEverywhereAndGoesBackToTheMainScreen() throws Exception {
        String token = signIn(BUYER, PASSWORD);
        // The chat client is logged in first, so the test can show that signing out also clears
        // its current user.
        EMClient.getInstance().login("10001", "pwd", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, "退出登录");
        tapInDialog("确定");
        assertFalse(UserSession.isLoggedIn());
        // Signing out clears the session and user info, drops the token from the store, returns to
        // MainActivity and finishes settings.
        assertNull(UserSession.getUserInfo());
        assertFalse(store().tokens.containsKey(token));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals(MainActivity.class.getName(), started(settings));
        assertTrue(settings.isFinishing());
    }
}
