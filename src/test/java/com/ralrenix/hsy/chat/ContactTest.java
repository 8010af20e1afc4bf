/*
 * Runs the add-contact and new-friends screens under Robolectric against the in-process backend
 * store. It checks that a searched user can be sent a friend request, which the other account then
 * accepts. It also checks that empty, unknown and own-account searches are refused with dialog
 * messages. Each test signs in and logs into chat before building the add-contact screen. The
 * helpers type a search and drain the looper, or read the newest alert's text.
 */
package com.ralrenix.hsy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.ChatActivity.AddContactActivity;
import com.ralrenix.hsy.activity.contact.NewsFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ContactTest extends AppTestBase {

    /**
     * Fills the note field, taps search, then drains the main looper so the backend reply has been
     * handled before the caller asserts on the screen.
     */
    private static void search(Activity add, String name) {
        ((EditText) add.findViewById(R.id.edit_note)).setText(name);
        add.findViewById(R.id.search).performClick();
        idle();
    }

    /**
     * Reads the message of the most recent AlertDialog, which is where the search screen reports
     * refusals.
     */
    private static String alert() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void aFriendRequestIsSentAndAccepted() throws Exception {
        signIn("13800000000", "abc12345");
        // Chat login uses the member id of the signed-in account, not its phone number.
        ChatTest.chatLogin("100001");
        Activity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        search(add, "13900000000");
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_user).getVisibility());
        assertTrue(visibleTexts(add.findViewById(R.id.ll_user)).contains("200001"));
        add.findViewById(R.id.indicator).performClick();
        idle();
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
        // Keeps a reference to the live table, so rows added to it later are seen by the screens
        // and its status values can be read after the clicks.
        JSONArray applies = BackendServer.get().store().table("friendApplies");
        assertEquals(1, applies.size());

        // Switches to the receiving account to review the pending request.
        signIn("13900000000", "abc12345");
        Activity news = open(NewsFriendActivity.class, new Intent());
        assertTrue(visibleTexts(news.getWindow().getDecorView()).containsAll(List.of("13800000000", "接受")));
        ((ListView) news.findViewById(R.id.friendList)).getChildAt(0).findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("已添加好友", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(news.getWindow().getDecorView()).contains("已添加"));
        // Adds a second pending request (status 0) by another member to the same target, so the
        // freshly opened list has two rows to recycle between.
        applies.add(new JSONObject().fluentPut("id", "77").fluentPut("memberId", "300001").fluentPut("targetId", "200001").fluentPut("status", 0));
        ListView list = open(NewsFriendActivity.class, new Intent()).findViewById(R.id.friendList);
        // Scrolling binds the added request into the pending one's row: its button accepts nothing.
        list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list).findViewById(R.id.btn_confirm).performClick();
        idle();
        // The click left the added request pending and only touched the first one, already
        // accepted, so no further friendship row is written.
        assertEquals(0, applies.getJSONObject(1).getIntValue("status"));
        assertEquals(1, applies.getJSONObject(0).getIntValue("status"));
        assertEquals(2, BackendServer.get().store().table("friends").size());
    }

    @Test
    public void theSearchNeedsAKnownUserOtherThanOneself() throws Exception {
        signIn("13800000000", "abc12345");
        ChatTest.chatLogin("100001");
        Activity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        search(add, "");
        assertEquals("请输入用户名", alert());
        search(add, "13600000000");
        assertEquals("该用户不存在", alert());
        // Searching for oneself succeeds; the refusal comes only when the request is sent, and it
        // appears without draining the looper.
        search(add, "13800000000");
        add.findViewById(R.id.indicator).performClick();
        assertEquals("不能添加自己为好友", alert());
        // None of the refused attempts wrote a request.
        assertTrue(BackendServer.get().store().table("friendApplies").isEmpty());
    }
}
