/*
 * Tests the one-screen registration reached from login. A phone or email goes into phoneNumber,
 * btnCode asks the backend for a code, and btnReg sends the password and code. The static helpers
 * type, text, openRegister and assertEye are shared with the other login tests. Results are
 * checked through toasts, the activity finishing, and the backend store's accounts table.
 */
package com.ralrenix.hsy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.account.reg.RegActivity;
import com.ralrenix.hsy.common.user.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** Register (job 10): from the login screen's "注册账号", then the new account logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestBase {

    /**
     * Sets an EditText's text by id without idling; callers idle after the tap that follows.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        // Returns any TextView's text as a plain String; the cast fails if the id is not a
        // TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Activity openRegister() throws Exception {
        LoginActivity login = LoginTest.openLogin();
        // The register button on login opens the register screen, and idle lets it finish its
        // setup.
        login.findViewById(R.id.email_reg_in_button).performClick();
        Activity reg = next(login);
        idle();
        return reg;
    }

    /** The eye shows the hidden state's picture; a tap shows the password and the other picture. */
    static void assertEye(Activity a, int hidden, int shown) {
        ImageView eye = a.findViewById(R.id.eye_image);
        // getCreatedFromResId gives the resource the drawable was loaded from, so the check is
        // about which picture is shown.
        assertEquals(hidden, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertEquals(shown, shadowOf(eye.getDrawable()).getCreatedFromResId());
        // After the single tap the password field uses the visible-password input type. The screen
        // is therefore left in the shown state.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) a.findViewById(R.id.password)).getInputType());
    }

    @Test
    public void registerByPhoneThenTheNewAccountLogsIn() throws Exception {
        Activity reg = openRegister();
        assertTrue(reg instanceof RegActivity);
        type(reg, R.id.phoneNumber, "13500000000");
        reg.findViewById(R.id.btnCode).performClick();
        idle();
        Store store = BackendServer.get().store();
        type(reg, R.id.password, "new12345");
        // The eye check comes after the password is typed; showing the password does not stop the
        // registration that follows.
        assertEye(reg, R.mipmap.eyes_un_select, R.mipmap.eyes_select);
        type(reg, R.id.code, store.lastCode("13500000000"));
        reg.findViewById(R.id.btnReg).performClick();
        idle();
        assertTrue(reg.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JSONObject account = store.find("accounts", "username", "13500000000");
        assertEquals("new12345", account.getString("password"));
        assertTrue(LoginTest.logIn("13500000000", "new12345").isFinishing());
        // The id of the new account becomes the session's user id after it logs in.
        assertEquals(account.getString("id"), UserSession.getUserInfo().id);
    }

    @Test
    public void badPhoneAndWrongCodeAreRefused() throws Exception {
        Activity reg = openRegister();
        type(reg, R.id.phoneNumber, "12345");
        reg.findViewById(R.id.btnCode).performClick();
        idle();
        // A malformed phone is refused before any request, so no code is stored for it.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.get().store().lastCode("12345"));
        type(reg, R.id.phoneNumber, "13500000000");
        reg.findViewById(R.id.btnCode).performClick();
        idle();
        type(reg, R.id.password, "new12345");
        type(reg, R.id.code, "000000");
        reg.findViewById(R.id.btnReg).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A code sent to 13500000000 and typed with another phone is refused, so a code only works
        // with the phone it was sent to. Neither number gets an account.
        type(reg, R.id.phoneNumber, "13566665555");
        type(reg, R.id.code, BackendServer.get().store().lastCode("13500000000"));
        reg.findViewById(R.id.btnReg).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        assertNull(BackendServer.get().store().find("accounts", "username", "13500000000"));
        assertNull(BackendServer.get().store().find("accounts", "username", "13566665555"));
    }

    @Test
    public void aSupplierRegistersByEmail() throws Exception {
        Activity reg = openRegister();
        Spinner roles = reg.findViewById(R.id.userSpinner);
        // The role spinner has two entries; index 1 saves the account with frole "2".
        assertEquals(2, roles.getCount());
        roles.setSelection(1);
        // measure and layout let the spinner deliver its new selection before the next taps.
        roles.measure(0, 0);
        roles.layout(0, 0, 300, 60);
        idle();
        // With the email tab chosen, the same phoneNumber field takes an email address, and the
        // code is issued for that address.
        reg.findViewById(R.id.tabEmail).performClick();
        type(reg, R.id.phoneNumber, "new@example.com");
        reg.findViewById(R.id.btnCode).performClick();
        idle();
        Store store = BackendServer.get().store();
        type(reg, R.id.password, "new12345");
        type(reg, R.id.code, store.lastCode("new@example.com"));
        reg.findViewById(R.id.btnReg).performClick();
        idle();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
        JSONObject account = store.find("accounts", "username", "new@example.com");
        assertEquals("2", account.getString("frole"));
    }
}
