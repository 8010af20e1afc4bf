/*
 * Runs the old three-step registration by building RegOneActivity directly. Step one takes the
 * phone and the slider, step two takes the code from the backend store through
 * ForgetPasswordTest.typeCode, and step three takes the password twice. A repeat that does not
 * match is refused with a toast; a matching one saves the account and starts LoginActivity.
 */
package com.ralrenix.hsy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;

import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.reg.RegOneActivity;
import com.ralrenix.hsy.activity.reg.RegThreeActivity;
import com.ralrenix.hsy.activity.reg.RegTwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The old three-step register (job 11): nothing in the app starts it, so it is started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class OldRegisterTest extends AppTestBase {

    @Test
    public void threeStepsMakeAnAccountAndOpenLogin() throws Exception {
        Activity one = Robolectric.buildActivity(RegOneActivity.class).setup().get();
        RegisterTest.type(one, R.id.phone_number, "13600000000");
        // forget_btn submits the phone. The slider is moved only after that, and idle runs before
        // step two is looked for.
        one.findViewById(R.id.forget_btn).performClick();
        SeekBar slider = one.findViewById(R.id.sb);
        slider.setProgress(slider.getMax());
        idle();
        Activity two = next(one);
        assertTrue(two instanceof RegTwoActivity);
        ForgetPasswordTest.typeCode(two, BackendServer.get().store().lastCode("13600000000"));
        Activity three = next(two);
        assertTrue(three instanceof RegThreeActivity);
        RegisterTest.type(three, R.id.password, "old12345");
        // The two entries differ only in their last digit, so the first submit is refused with a
        // toast.
        RegisterTest.type(three, R.id.password_again, "old12346");
        three.findViewById(R.id.forget_btn).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        RegisterTest.type(three, R.id.password_again, "old12345");
        three.findViewById(R.id.forget_btn).performClick();
        idle();
        // On success step three starts the login screen, and the store holds the password that was
        // typed.
        assertTrue(next(three) instanceof LoginActivity);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("old12345", BackendServer.get().store().find("accounts", "username", "13600000000").getString("password"));
    }
}
