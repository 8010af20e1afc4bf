/*
 * Tests the voice and video call screens. incoming() signs in, logs the chat client in and has the
 * call manager raise an incoming call. It then hands the last broadcast to IncomingCallReceiver
 * and builds whichever call activity the receiver started. end() clicks a button and then waits so
 * that delayed closing work runs. Outgoing calls are built directly from an Intent with
 * isComingCall set to false.
 */
package com.ralrenix.hsy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.chat.VideoCallActivity;
import com.ralrenix.hsy.activity.chat.VoiceCallActivity;
import com.ralrenix.hsy.receiver.IncomingCallReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallTest extends AppTestBase {

    /** A call from the seller reaches the buyer's app, whose receiver opens the call screen. */
    private static Activity incoming(String type) throws Exception {
        signIn("13800000000", "abc12345");
        ChatTest.chatLogin("100001");
        // The incoming call is expected to post a broadcast; the last recorded one is taken as the
        // one just raised.
        EMClient.getInstance().callManager().incomingCall("200001", type);
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The receiver is invoked by hand with that Intent, and the shadow application records the
        // activity it starts.
        new IncomingCallReceiver().onReceive(app, broadcasts.get(broadcasts.size() - 1));
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(("video".equals(type) ? VideoCallActivity.class : VoiceCallActivity.class).getName(), start.getComponent().getClassName());
        // The recorded Intent is reused to build the real activity, so the screen gets exactly the
        // extras the receiver set.
        return Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
    }

    private static void end(Activity call, int button) {
        call.findViewById(button).performClick();
        idle();
        // After idle(), the main looper is advanced a further 300 ms so that work posted with a
        // delay up to that length runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void anIncomingVideoCallIsAnsweredAndHungUp() throws Exception {
        Activity call = incoming("video");
        assertTrue(visibleTexts(call.getWindow().getDecorView()).containsAll(List.of("视频通话", "200001", "对方邀请你通话", "拒绝", "接听")));
        // Answering switches the screen to its in-call state with a visible chronometer.
        call.findViewById(R.id.btn_answer_call).performClick();
        idle();
        assertTrue(visibleTexts(call.getWindow().getDecorView()).containsAll(List.of("通话中", "直接呼叫", "挂断")));
        assertEquals(View.VISIBLE, call.findViewById(R.id.chronometer).getVisibility());
        end(call, R.id.btn_hangup_call);
        assertTrue(call.isFinishing());
    }

    @Test
    public void aRefusedOrCancelledCallEndsWithItsReason() throws Exception {
        // Refusing an incoming voice call ends with the refused toast.
        end(incoming("voice"), R.id.btn_refuse_call);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // With isComingCall false this is an outgoing call to that user. The screen shows its
        // connecting text until it is hung up, which ends with the cancelled toast.
        Activity call = Robolectric.buildActivity(VoiceCallActivity.class,
                new Intent().putExtra("username", "200001").putExtra("isComingCall", false)).setup().get();
        idle();
        assertTrue(visibleTexts(call.getWindow().getDecorView()).containsAll(List.of("语音通话", "正在连接对方…", "挂断")));
        end(call, R.id.btn_hangup_call);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
    }

    @Test
    public void callingWithoutTheChatServerSaysSo() {
        // There is no signIn or chatLogin here, so the screen toasts that it cannot reach the
        // server and finishes right after setup.
        Activity call = Robolectric.buildActivity(VideoCallActivity.class,
                new Intent().putExtra("username", "200001").putExtra("isComingCall", false)).setup().get();
        assertEquals("无法连接服务器", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
    }
}
