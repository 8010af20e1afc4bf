/*
 * Runs the app's start under Robolectric. One test re-runs the Application's onCreate from a
 * cleared xUtils state and checks what it set up. The other follows the launcher activity through
 * each screen it starts. Both rely on AppTestBase.startApp having run first.
 */
package com.ralrenix.hsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hyphenate.easeui.EaseUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The app's start as Android does it: the manifest's Application, then its launcher activity and the screens it
 * opens. `mvn -B test -Dtest=AppStartTest` is the README's start command: it prints each screen and the texts of
 * the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void applicationInitialisesXutilsPushAndIm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RalreNixApplication);
        // startApp has already bound xUtils, so clearing its static here makes the assertSame
        // below prove that onCreate binds it itself.
        Field stored = x.Ext.class.getDeclaredField("app");
        stored.setAccessible(true);
        stored.set(null, null);
        // The log is cleared first so that only lines from this onCreate can match.
        ShadowLog.clear();
        app.onCreate();
        // Runs the work onCreate posted to the main looper before anything is checked.
        ShadowLooper.idleMainLooper();
        assertSame(app, x.app());
        assertTrue(ShadowLog.getLogsForTag("Init").stream().anyMatch(l -> l.msg.contains("init cloudchannel success")));
        assertTrue(EaseUI.getInstance().getOptions().getAutoLogin());
        assertTrue(!EaseUI.getInstance().getOptions().getAcceptInvitationAlways());
    }

    @Test
    public void launcherLeadsToItsScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry; null would mean the app declares no
        // launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        System.out.println("application: " + app.getClass().getName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Activity last = screen;
        while (screen != null) {
            System.out.println("screen: " + screen.getClass().getName());
            last = screen;
            // Three seconds of simulated main-looper time lets delayed posts fire, such as a timed
            // jump to the next screen.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // idle() then waits in real time for request callbacks, which the simulated clock does
            // not drive.
            idle();
            // next() returns null once a screen starts no further activity; that ends the loop
            // with last holding the final screen.
            screen = next(screen);
        }
        System.out.println("texts: " + visibleTexts(last.getWindow().getDecorView()));
        assertEquals("com.ralrenix.hsy.activity.GuideActivity", last.getClass().getName());
    }
}
