/*
 * Tests login through the real LoginActivity against the test backend. openLogin builds the
 * screen; logIn fills the email and password fields, taps sign-in and idles. The tests then check
 * whether the activity finishes, the UserSession, the backend's tokens table, the started message
 * service and the chat client's current user. page fetches a page over HttpURLConnection, so the
 * test can check what the agreement links load.
 */
package com.ralrenix.hsy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.InfoActivity;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.service.MessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/** Login (job 8) and the agreement / privacy pages it links to (job 9). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    /** The login screen as the member tab opens it; its contacts-permission request is answered later by Android. */
    static LoginActivity openLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Takes away the activity started while the screen was set up, so that a later next(a)
        // returns what a tap starts and not that one.
        Shadows.shadowOf(a).getNextStartedActivity();
        return a;
    }

    /** Types the account into the login screen and taps "登录", as a user does. */
    static LoginActivity logIn(String user, String password) {
        LoginActivity a = openLogin();
        ((EditText) a.findViewById(R.id.email)).setText(user);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        a.findViewById(R.id.email_sign_in_button).performClick();
        // idle lets the login reply be handled before the caller checks whether the screen
        // finished.
        idle();
        return a;
    }

    /** The page the web view loads from the url (spaces sent as %20, as it does), or null for HTTP 404. */
    static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        // A 404 gives null without reading any body. Any other code reads the body as UTF-8, and
        // getInputStream throws for the other error codes.
        return c.getResponseCode() == 404 ? null : new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void seededAccountLogsInSavesSessionAndFinishes() {
        LoginActivity a = logIn("13800000000", "abc12345");
        assertTrue(a.isFinishing());
        assertTrue(UserSession.isLoggedIn());
        // The session's token maps, in the backend's tokens table, to the signed-in user's id.
        assertEquals(BackendServer.get().store().tokens.get(UserSession.getToken()), UserSession.getUserInfo().id);
        assertEquals("13800000000", UserSession.getUserInfo().username);
        // A successful login starts MessageService and signs the chat client in with the same user
        // id.
        assertEquals(MessageService.class.getName(), Shadows.shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertEquals(UserSession.getUserInfo().id, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsThePassword() {
        LoginActivity a = logIn("13800000000", "wrong123");
        assertFalse(a.isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000000", ((EditText) a.findViewById(R.id.email)).getText().toString());
        // A failed login keeps the user name but empties the password field.
        assertEquals("", ((EditText) a.findViewById(R.id.password)).getText().toString());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void emptyOrShortPasswordIsRefusedWithoutARequest() {
        EditText password = logIn("13800000000", "").findViewById(R.id.password);
        // Each refusal is an error set on the password field itself; the empty tokens table
        // afterwards shows that no login succeeded.
        assertEquals("此项不能为空", password.getError().toString());
        password = logIn("13800000000", "12345").findViewById(R.id.password);
        assertEquals("密码格式不正确", password.getError().toString());
        assertTrue(BackendServer.get().store().tokens.isEmpty());
    }

    @Test
    public void privacyAndAgreementLinksOpenTheInfoPage() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.privacyAgreement).performClick();
        Activity info = next(login);
        assertTrue(info instanceof InfoActivity);
        String url = Shadows.shadowOf((android.webkit.WebView) info.findViewById(R.id.webview)).getLastLoadedUrl();
        // The privacy link loads the info page with id 24 and the agreement link loads id 64. Only
        // the prefix is compared because a t parameter follows.
        assertTrue(url, url.startsWith("https://biz.shop.example/info?id=24&t="));
        login.findViewById(R.id.userAgreement).performClick();
        info = next(login);
        url = Shadows.shadowOf((android.webkit.WebView) info.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://biz.shop.example/info?id=64&t="));
        // Each link click starts exactly one activity, so nothing is left over.
        assertNull(next(login));
        // The agreement page is served from the url the web view loaded, and an unknown id answers
        // 404.
        assertTrue(page(url).contains("<h3>用户协议</h3><p>注册和使用本平台的约定。</p>"));
        assertNull(page("https://biz.shop.example/info?id=999"));
    }
}
