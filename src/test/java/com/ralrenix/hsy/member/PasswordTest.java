/*
 * Covers changing the login password and checking, changing and setting the pay password, plus the
 * two tabs of the older combined screen. Each test signs in as the buyer, whose seeded pay
 * password is "123456". It drives the screens by typing and tapping, then checks toasts, whether
 * the screen finished, and the account row in the store. Login changes are also confirmed by
 * calling logsIn directly against the backend.
 */
package com.ralrenix.hsy.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.CreatePayPassActivity;
import com.ralrenix.hsy.activity.PasswordActivity;
import com.ralrenix.hsy.activity.SettingActivity;
import com.ralrenix.hsy.activity.account.member.CheckPayPasswordActivity;
import com.ralrenix.hsy.activity.account.member.UpdateLoginPassWordActivity;
import com.ralrenix.hsy.activity.account.member.UpdatePayPasswordActivity;
import com.ralrenix.hsy.activity.account.member.UpdatePayPasswordAgainActivity;
import com.ralrenix.hsy.activity.account.real.RealOneActivity;
import com.ralrenix.hsy.common.user.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Passwords (jobs 85–87 and the old PasswordActivity): login password, pay password change, pay password set/reset. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends MemberTestBase {

    /**
     * Writes the whole code into every EditText in the code row, whatever their number. The screen
     * reacts to the text on its own, so the test never presses a button here. Idling lets the next
     * screen start.
     */
    static void typeCode(Activity a, String code) {
        ViewGroup layout = a.findViewById(R.id.inputCodeLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof EditText) ((EditText) layout.getChildAt(i)).setText(code);
        }
        idle();
    }

    /**
     * Opens a fresh screen for each attempt so earlier input cannot leak in. The screen is
     * returned so the caller can check whether it finished.
     */
    static UpdateLoginPassWordActivity changeLogin(String old, String fresh, String again) {
        UpdateLoginPassWordActivity a = open(UpdateLoginPassWordActivity.class);
        type(a, R.id.old_password, old);
        type(a, R.id.new_password, fresh);
        type(a, R.id.new_password_again, again);
        tap(a, "完成");
        return a;
    }

    @Test
    public void aChangedLoginPasswordSignsOutAndOnlyTheNewOneLogsIn() throws Exception {
        // signIn hands back the session token, which must be gone from the store's tokens once the
        // password changes.
        String token = signIn(BUYER, PASSWORD);
        UpdateLoginPassWordActivity a = changeLogin(PASSWORD, "fresh123", "fresh123");
        assertEquals("您已下线，请重新登录app", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertFalse(UserSession.isLoggedIn());
        assertFalse(store().tokens.containsKey(token));
        assertTrue(logsIn(BUYER, "fresh123"));
        assertFalse(logsIn(BUYER, PASSWORD));
    }

    @Test
    public void loginPasswordRulesAreCheckedBeforeAndByTheServer() throws Exception {
        signIn(BUYER, PASSWORD);
        // The failing attempts run in the order the rules are checked. First empty, then format:
        // "123456" fails because the new password needs 6 to 20 digits and letters. Then mismatch,
        // and last the wrong old password, which the server rejects.
        changeLogin(PASSWORD, "", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        changeLogin(PASSWORD, "123456", "123456");
        assertEquals("新密码应为6-20位数字+字母的组合", ShadowToast.getTextOfLatestToast());
        changeLogin(PASSWORD, "fresh123", "fresh124");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        UpdateLoginPassWordActivity a = changeLogin("wrong123", "fresh123", "fresh123");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // After the server rejects the old password, the screen stays open, the session survives
        // and the old password still logs in.
        assertFalse(a.isFinishing());
        assertTrue(UserSession.isLoggedIn());
        assertTrue(logsIn(BUYER, PASSWORD));
    }

    @Test
    public void payPasswordIsCheckedThenChangedTwiceTyped() throws Exception {
        signIn(BUYER, PASSWORD);
        CheckPayPasswordActivity check = open(CheckPayPasswordActivity.class);
        // The right current pay password moves on to the first update screen, which then leads to
        // the confirm screen.
        typeCode(check, "123456");
        Activity first = next(check);
        assertTrue(first instanceof UpdatePayPasswordActivity);
        typeCode(first, "654321");
        Activity again = next(first);
        assertTrue(again instanceof UpdatePayPasswordAgainActivity);
        typeCode(again, "654321");
        again.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", store().find("accounts", "username", BUYER).getString("payPass"));
        // Saving on the confirm screen starts SettingActivity.
        assertEquals(SettingActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPayPasswordOrAMismatchStartsOverAndTheUnverifiedAreSentToVerify() throws Exception {
        signIn(BUYER, PASSWORD);
        CheckPayPasswordActivity check = open(CheckPayPasswordActivity.class);
        // A wrong current pay password only raises a toast; no screen is started.
        typeCode(check, "000000");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).getNextStartedActivity());

        // The first update screen is opened directly with the old pay password as its extra.
        UpdatePayPasswordActivity first = open(UpdatePayPasswordActivity.class, new Intent().putExtra("oldPayPassword", "123456"));
        typeCode(first, "654321");
        Intent toAgain = shadowOf(first).getNextStartedActivity();
        // Opening the confirm screen with the captured intent carries over the extras the first
        // screen put on it.
        UpdatePayPasswordAgainActivity again = open(UpdatePayPasswordAgainActivity.class, toAgain);
        typeCode(again, "111111");
        assertTrue(again.isFinishing());
        // Robolectric does not link the two screens, so the confirm screen's result is handed back
        // to the first by hand. The mismatch "111111" against "654321" must come back as an inline
        // error there.
        shadowOf(first).receiveResult(toAgain, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals(View.VISIBLE, first.findViewById(R.id.error_info).getVisibility());
        assertTrue(shows(first, "密码不一致，请重新输入"));
        assertEquals("123456", store().find("accounts", "username", BUYER).getString("payPass"));

        // Setting isReal to 2 makes the check screen send the user to real-name verification as
        // soon as it opens.
        store().find("accounts", "username", BUYER).put("isReal", 2);
        check = open(CheckPayPasswordActivity.class);
        assertEquals(RealOneActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertEquals("当前用户未实名，请实名后进行操作！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With send true, it taps the send button and types the code the store last issued for the
     * buyer. With send false, it types "123456" without sending, so the screen rejects it because
     * no code was sent.
     */
    static CreatePayPassActivity fillNewPayPass(boolean send, String pass, String confirm) {
        CreatePayPassActivity a = open(CreatePayPassActivity.class);
        if (send) {
            a.findViewById(R.id.PoseSend_btn).performClick();
            idle();
            type(a, R.id.activeCode, store().lastCode(BUYER));
        } else {
            type(a, R.id.activeCode, "123456");
        }
        type(a, R.id.pay_password, pass);
        type(a, R.id.confirm_pay_password, confirm);
        tap(a, "确定");
        return a;
    }

    @Test
    public void aPayPasswordIsSetWithTheTextedCode() throws Exception {
        signIn(BUYER, PASSWORD);
        CreatePayPassActivity a = fillNewPayPass(true, "112233", "112233");
        // The success toast starts with two spaces, and assertEquals needs them.
        assertEquals("  支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals("112233", store().find("accounts", "username", BUYER).getString("payPass"));
    }

    @Test
    public void aNewPayPasswordNeedsTheCodeSixDigitsAndTheSameTwice() throws Exception {
        signIn(BUYER, PASSWORD);
        // The three failures come in turn: unsent code, mismatched confirmation, then a pass of
        // only five digits. None changes the stored pay password.
        fillNewPayPass(false, "112233", "112233");
        assertEquals("短信没有发送！", ShadowToast.getTextOfLatestToast());
        fillNewPayPass(true, "112233", "112234");
        assertEquals("确认密码不一致！", ShadowToast.getTextOfLatestToast());
        CreatePayPassActivity a = fillNewPayPass(true, "11223", "11223");
        assertEquals("支付密码必须为6位数字！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("123456", store().find("accounts", "username", BUYER).getString("payPass"));
    }

    @Test
    public void theOldPasswordScreenChangesBothPasswords() throws Exception {
        signIn(BUYER, PASSWORD);
        PasswordActivity a = open(PasswordActivity.class);
        type(a, R.id.old_password, PASSWORD);
        type(a, R.id.new_password, "fresh123");
        type(a, R.id.confirm_new_password, "fresh123");
        // Both tabs have a confirm button, so each tap is scoped to its own tab's layout.
        tap(a.findViewById(R.id.tab_password), "确定");
        assertTrue(a.isFinishing());
        assertTrue(logsIn(BUYER, "fresh123"));

        a = open(PasswordActivity.class);
        ((TabHost) a.findViewById(R.id.tabhost)).setCurrentTab(1);
        idle();
        assertFalse(a.isFinishing());
        type(a, R.id.old_paypass, "123456");
        type(a, R.id.new_paypass, "654321");
        type(a, R.id.confirm_new_paypass, "654321");
        tap(a.findViewById(R.id.tab_paypass), "确定");
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", store().find("accounts", "username", BUYER).getString("payPass"));
    }
}
