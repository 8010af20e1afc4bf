/*
 * Checks the app shell under Robolectric: the splash and guide screens with their stored first-run
 * flags, the five main tabs, the version check and update download, the unread badge fed by the
 * message service, and incoming calls. Most tests build MainActivity through main() and then read
 * what its startup did from toasts, dialogs, recorded intents or UserSession. Robolectric only
 * records the services the app starts, so tests build and start each one by hand with the recorded
 * intent. When a test needs a different answer from the backend, it changes BackendServer's store
 * before main().
 */
package com.ralrenix.hsy.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.GuideActivity;
import com.ralrenix.hsy.activity.LaunchActivity;
import com.ralrenix.hsy.activity.MainActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.service.MessageService;
import com.ralrenix.hsy.service.UpdateAppService;
import com.ralrenix.hsy.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import cn.bingoogolapple.bgabanner.BGABanner;

/** The app's shell: splash, guide, the main tabs, the version check, the message service and incoming calls. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest extends AppTestBase {

    /**
     * Ignores every outcome; the logins below pass it and carry on at once without waiting for a
     * result.
     */
    private static final EMCallBack NO_CALLBACK = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /**
     * Idles after setup so the requests and dialogs the main screen starts on open have been
     * handled before a test reads them.
     */
    private MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void splashOpensTheMainScreenOnLaterRuns() throws Exception {
        // Marks the guide as already seen, so the splash takes its later-run path.
        PreferenceHelper.putBoolean("not_first_into", true);
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Moves the main looper clock on by two seconds so a delayed launch can fire; without it
        // there would be no started activity to read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(true, PreferenceHelper.get("is_again_into", false));
    }

    @Test
    public void tappingTheLastGuidePageStoresTheFlagAndOpensTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        BGABanner banner = guide.findViewById(R.id.guideBanner);
        ViewPager pager = banner.getViewPager();
        // Jumps straight to item 4 without scrolling; that is the last guide page the test taps.
        pager.setCurrentItem(4, false);
        ShadowLooper.idleMainLooper();
        // Measuring and laying out the pager at 480 by 800 gives it a size and lets it build its
        // page views, so getItemView(4) has a view to click.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        banner.getItemView(4).performClick();
        // The flag stored here is the one the splash test sets by hand to reach the main screen.
        assertEquals(true, PreferenceHelper.get("not_first_into", false));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenHasFiveTabsAndRestylesTheSelectedOne() {
        MainActivity activity = main();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        // Selecting index 1 must restyle its custom tab view, and the check below expects the
        // hsy_icon_select color on its text.
        tabs.getTabAt(1).select();
        TextView title = tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_text);
        assertEquals("商务服务", title.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.hsy_icon_select), title.getCurrentTextColor());
        assertEquals("采购单", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_text)).getText().toString());
    }

    @Test
    public void businessServiceTilesAreNotOpenYet() {
        MainActivity activity = main();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        activity.findViewById(R.id.insurance).performClick();
        assertEquals("正在努力开发中...", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.credit).performClick();
        assertEquals("正在努力开发中...", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts, one per tile, so the main screen's startup showed none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void anUnknownSessionIsLoggedOutByTheProfileRefresh() {
        // The backend store does not know this token, so Req.user fails with code 700 and serve
        // sends that code with null data; the main screen's profile refresh must turn that answer
        // into a logout.
        UserSession.saveToken("stale-token");
        UserSession.setLoggedIn(true);
        main();
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void aNewerVersionOffersTheUpdateWhichDownloadsAndInstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted beforehand so that reading storage is not refused while the update runs.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        main();
        ShadowDialog dialog = shadowOf(ShadowDialog.getLatestDialog());
        // The backend's version record offers 2.0.0, so the dialog names "v2.0.0".
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("v2.0.0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The ok button only records a service start, and its extra carries the offered version
        // without the "v".
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateAppService.class.getName(), start.getComponent().getClassName());
        assertEquals("2.0.0", start.getStringExtra("update_version"));
        // Robolectric does not run a recorded service, so the test builds UpdateAppService with
        // that intent and delivers one start command itself.
        Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1);
        idle();
        // When the download ends, it hands the file on to be installed as an ACTION_VIEW intent
        // with the APK MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theSameVersionOffersNothing() {
        // Sets the version the backend serves to 1.0, which the test treats as the installed one,
        // so no update dialog is expected.
        BackendServer.get().store().db.getJSONObject("version").put("version", "1.0");
        main();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theMessageServiceCountsUnreadMessagesOnTheHomeBadge() throws Exception {
        signIn("13800000000", "abc12345");
        MainActivity activity = main();
        // Logs in as 200001 to send one text to 100001, then logs in as 100001, leaving that
        // account exactly one unread message; the order of these three calls matters.
        EMClient.getInstance().login("200001", "pwd", NO_CALLBACK);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", "100001"));
        EMClient.getInstance().login("100001", "pwd", NO_CALLBACK);
        // The main screen has started MessageService; it is run by hand here, as the update
        // service is.
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(MessageService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(MessageService.class, start).create().startCommand(0, 1);
        idle();
        TextView badge = activity.findViewById(R.id.unread_msg_number);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One message sent gives a visible badge reading "1".
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void anIncomingCallReachesTheCallScreen() {
        Activity activity = main();
        EMClient.getInstance().login("100001", "pwd", NO_CALLBACK);
        // An incoming voice call from 200001 while 100001 is logged in.
        EMClient.getInstance().callManager().incomingCall("200001", "voice");
        idle();
        // Read from the application's record, since the call screen need not be started from the
        // main activity.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(call);
        assertEquals("200001", call.getStringExtra("username"));
        assertTrue(call.getBooleanExtra("isComingCall", false));
    }
}
