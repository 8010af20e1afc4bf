/*
 * Walks the forgotten-password flow. stepOne opens login, taps the forgot link and submits a phone
 * number. On step one the slider must reach its maximum to open step two, which shows the masked
 * phone and takes the code. Step three takes the new password. Codes come from the test backend's
 * store through lastCode, and its accounts table is read to check what password was saved.
 * typeCode and stepOne are shared with the other login tests.
 */
package com.ralrenix.hsy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.account.forget.ForgetOneActivity;
import com.ralrenix.hsy.activity.account.forget.ForgetThreeActivity;
import com.ralrenix.hsy.activity.account.forget.ForgetTwoActivity;
import com.ralrenix.hsy.activity.account.member.UpdateLoginPassWordActivity;
import com.ralrenix.hsy.common.user.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Forgotten login password (job 12): login's "忘记密码?", three steps, then only the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends AppTestBase {

    /** Types a code into the six-box code view (its own EditText takes the typing). */
    static void typeCode(Activity a, String code) {
        // Only EditText children of the code layout get the text, and each gets the whole code at
        // once, so the other box views are skipped.
        ViewGroup layout = a.findViewById(R.id.inputCodeLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof EditText) ((EditText) child).setText(code);
        }
        // idle after typing lets the screen act on a complete code, which checks it and, when it
        // is right, starts the next step.
        idle();
    }

    static Activity stepOne(String phone) throws Exception {
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.forgot).performClick();
        Activity one = next(login);
        RegisterTest.type(one, R.id.phone_number, phone);
        // The number is checked when forget_btn is tapped; idle lets the reply decide whether the
        // slider bar appears.
        one.findViewById(R.id.forget_btn).performClick();
        idle();
        return one;
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        Activity one = stepOne("13800000000");
        assertTrue(one instanceof ForgetOneActivity);
        // For a registered phone the slider bar becomes visible; the next test shows it stays GONE
        // for an unregistered one.
        assertEquals(View.VISIBLE, one.findViewById(R.id.bar_layout).getVisibility());
        SeekBar slider = one.findViewById(R.id.sb);
        // Moving the slider to its maximum is what starts step two.
        slider.setProgress(slider.getMax());
        Activity two = next(one);
        assertTrue(two instanceof ForgetTwoActivity);
        idle();
        // Only the first three and last four digits are shown: 13800000000 is displayed as
        // 138****0000.
        assertEquals("138****0000", RegisterTest.text(two, R.id.mobile));
        // The code typed is the last one the backend issued for this phone, so it is always the
        // right code.
        typeCode(two, BackendServer.get().store().lastCode("13800000000"));
        Activity three = next(two);
        assertTrue(three instanceof ForgetThreeActivity);
        RegisterTest.type(three, R.id.password, "fresh999");
        // On this screen the hidden-state picture is un_select_eye. assertEye taps the eye, so the
        // password is left visible.
        RegisterTest.assertEye(three, R.mipmap.un_select_eye, R.mipmap.select_eye);
        three.findViewById(R.id.forget_btn).performClick();
        idle();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(three.isFinishing());
        // The store now holds fresh999 for the account, which is what the login attempts below
        // rely on.
        assertEquals("fresh999", BackendServer.get().store().find("accounts", "username", "13800000000").getString("password"));
        assertTrue(LoginTest.logIn("13800000000", "fresh999").isFinishing());
        // The old password abc12345 no longer logs in: the screen stays open and shows the
        // server's message.
        assertFalse(LoginTest.logIn("13800000000", "abc12345").isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unregisteredPhoneAndWrongCodeAreRefused() throws Exception {
        Activity one = stepOne("13711111111");
        assertEquals("此手机号未注册", ShadowToast.getTextOfLatestToast());
        // The unregistered number is refused before the slider bar appears.
        assertEquals(View.GONE, one.findViewById(R.id.bar_layout).getVisibility());
        one = stepOne("13800000000");
        SeekBar slider = one.findViewById(R.id.sb);
        slider.setProgress(slider.getMax());
        Activity two = next(one);
        idle();
        typeCode(two, "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code starts no activity.
        assertNull(next(two));
        // A code is sent to a different number so that a real codeid exists. Step three is then
        // opened directly with that id and code but with the first phone. The server refuses the
        // mismatch, and the password stays abc12345.
        String codeId = post("https://api.demo-host.example/send/regCode", null, "mobile", "13188887777").getJSONObject("data").getString("codeid");
        Activity three = open(ForgetThreeActivity.class, new Intent().putExtra("mobile", "13800000000").putExtra("codeId", codeId)
                .putExtra("code", BackendServer.get().store().lastCode("13188887777")));
        RegisterTest.type(three, R.id.password, "fresh999");
        three.findViewById(R.id.forget_btn).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("abc12345", BackendServer.get().store().find("accounts", "username", "13800000000").getString("password"));
    }

    @Test
    public void aSignedInUserWhoResetsThePasswordFromTheSettingsIsSignedOut() throws Exception {
        // Here the flow starts from the signed-in change-password screen. After the reset the
        // session is cleared, a signed-out toast appears, and both step three and the settings
        // screen finish.
        signIn("13800000000", "abc12345");
        UpdateLoginPassWordActivity change = Robolectric.buildActivity(UpdateLoginPassWordActivity.class).setup().get();
        change.findViewById(R.id.forget).performClick();
        Activity one = next(change);
        RegisterTest.type(one, R.id.phone_number, "13800000000");
        one.findViewById(R.id.forget_btn).performClick();
        idle();
        SeekBar slider = one.findViewById(R.id.sb);
        slider.setProgress(slider.getMax());
        Activity two = next(one);
        idle();
        typeCode(two, BackendServer.get().store().lastCode("13800000000"));
        Activity three = next(two);
        RegisterTest.type(three, R.id.password, "fresh999");
        three.findViewById(R.id.forget_btn).performClick();
        idle();
        assertEquals("您已下线，请重新登录app", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh999", BackendServer.get().store().find("accounts", "username", "13800000000").getString("password"));
        assertFalse(UserSession.isLoggedIn());
        assertTrue(three.isFinishing() && change.isFinishing());
    }
}
