/*
 * Gives every test a freshly reset BackendServer and xUtils bound to the current Robolectric
 * Application, plus static helpers. post and signIn talk to BackendServer over HTTP, open and next
 * start activities, idle waits for asynchronous work, and find and visibleTexts walk the view
 * tree. Tests call idle after each action whose result arrives later.
 */
package com.ralrenix.hsy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.UserInfoModel;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** What every test of the app shares: the backend stand-in up and re-seeded, xUtils bound to this test's Application. */
public abstract class AppTestBase {

    @Before
    public void startApp() throws Exception {
        // reset re-seeds the data, so rows added by one test never reach the next.
        BackendServer.start().reset();
        // xUtils keeps the first Application in a static: bind it to this test's one.
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
        x.Ext.init(RuntimeEnvironment.getApplication());
    }

    /** Posts a form to the stand-in as the app does (with the token, if any) and answers its reply. */
    public static JSONObject post(String url, String token, String... kv) throws Exception {
        // kv must hold name and value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // when the last name has no value.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        // The token is sent in Authorization exactly as given, with no scheme prefix added.
        if (token != null) c.setRequestProperty("Authorization", token);
        StringBuilder body = new StringBuilder();
        // Only values are URL-encoded: "userName", "a b" becomes userName=a+b, while names go in
        // as they are.
        for (int i = 0; i < kv.length; i += 2) body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException for an HTTP error status, so a failing reply fails the
        // test instead of being parsed.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Logs a seeded or registered account in through the stand-in's /auth, and keeps the session as LoginCallback does. */
    public static String signIn(String userName, String password) throws Exception {
        JSONObject answer = post("https://api.shop-portal.example/auth", null, "userName", userName, "password", password);
        // The session is written in the same order LoginCallback uses: token, logged-in flag, then
        // user info from the reply's data object. A reply without data throws here, because
        // getJSONObject returns null.
        UserSession.saveToken(answer.getString("token"));
        UserSession.setLoggedIn(true);
        UserSession.saveUserInfo(answer.getJSONObject("data").toJavaObject(UserInfoModel.class));
        return answer.getString("token");
    }

    /** Starts a screen as Android does and lets its first requests answer. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate and resume and makes the window visible, and only
        // then does idle let the first requests answer.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The first visible view under v that shows the text. */
    public static View find(View v, String text) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match must be exact, and the search is depth-first, so the first match in layout
        // order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper until queued work, and the xUtils callbacks of requests in flight, are done: until it
     * has had nothing to do for a second (15 s at most).
     */
    public static void idle() {
        // quietSince moves forward whenever work ran. For example, if callbacks keep arriving
        // until 2.3 s, the loop ends near 3.3 s; if they never stop, it ends at 15 s.
        long start = System.currentTimeMillis(), quietSince = start;
        while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() - start < 15000) {
            if (!Shadows.shadowOf(Looper.getMainLooper()).isIdle()) {
                ShadowLooper.idleMainLooper();
                quietSince = System.currentTimeMillis();
            }
            try {
                // The 20 ms sleep lets xUtils' background threads post their callbacks between
                // checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once.
                return;
            }
        }
    }

    /** Starts the next activity that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the following intent or null.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        // The intent needs an explicit component; an implicit intent has none and throws here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The new activity is not idled, so callers call idle() themselves.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts a user sees on the screen. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, and a parent's text comes before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
