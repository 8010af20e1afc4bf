/*
 * Tests the conversation list, sending, the message menu and the self-chat guard through
 * Robolectric and EMClient. chatLogin switches the one EMClient instance between member ids, so
 * whichever id is logged in last decides whose conversations are read. Tests log in as the sender
 * and act, then log in as the receiver to inspect what arrived. find() locates inner views by
 * class under a container. pick() drives the long-press menu, which runs as a separate activity
 * that returns a result.
 */
package com.ralrenix.hsy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.ChatActivity.ContextMenuActivity;
import com.ralrenix.hsy.activity.MainActivity;
import com.ralrenix.hsy.activity.chat.ChatActivity;
import com.ralrenix.hsy.activity.message.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestBase {

    /** Logs the chat client in as the member with this id, as the login screen does. */
    static void chatLogin(String id) {
        // The callback ignores the outcome; idle() afterwards lets the login complete before the
        // caller goes on.
        EMClient.getInstance().login(id, "pwd", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        idle();
    }

    static void send(String from, String to, String text) {
        chatLogin(from);
        // Logs in as the sender first, so the caller remains logged in as that sender afterwards.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
    }

    /**
     * Depth-first search, children visited in index order, returning the first view of the type
     * (the start view included) or null if there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theMessageIconListsConversationsByTheSendersCompanyAndOpensTheChat() throws Exception {
        // The message is sent before the receiving member signs in. Its conversation is then
        // listed under the sender's company with an unread count of 1.
        send("200001", "100001", "您好，腰果有现货");
        signIn("13800000000", "abc12345");
        chatLogin("100001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.message).performClick();
        Activity messages = next(main);
        idle();
        assertTrue(messages instanceof MessageActivity);
        // The shown texts serve as the failure message, so a mismatch prints what was on screen.
        assertTrue(visibleTexts(messages.getWindow().getDecorView()).toString(),
                visibleTexts(messages.getWindow().getDecorView()).contains("示例贸易有限公司 (1)"));
        assertFalse(visibleTexts(messages.getWindow().getDecorView()).contains("添加好友"));
        ListView list = find(messages.findViewById(R.id.container), ListView.class);
        // The list is found by type under the container, and clicking row 0 starts the chat with
        // the sender's id and company name as extras.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(messages).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("200001", chat.getStringExtra("userId"));
        assertEquals("示例贸易有限公司", chat.getStringExtra("userName"));
    }

    @Test
    public void aSentTextShowsInTheChatAndReachesTheOtherSide() throws Exception {
        signIn("13800000000", "abc12345");
        chatLogin("100001");
        View screen = openChat("200001", "请报价").findViewById(R.id.container);
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).containsAll(java.util.Arrays.asList("示例贸易有限公司", "请报价")));
        // Logging in as the receiving id reads the conversation from the other side, where the
        // sent text counts as one unread message.
        chatLogin("200001");
        EMConversation received = EMClient.getInstance().chatManager().getConversation("100001");
        assertEquals("请报价", ((EMTextMessageBody) received.getLastMessage().getBody()).getMessage());
        assertEquals(1, received.getUnreadMsgCount());
    }

    /**
     * Builds the chat, types into the first EditText and clicks the first Button under the
     * container, then idles so the send completes.
     */
    static ChatActivity openChat(String userId, String text) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", userId).putExtra("userName", "示例贸易有限公司")).setup().get();
        find(chat.findViewById(R.id.container), EditText.class).setText(text);
        find(chat.findViewById(R.id.container), Button.class).performClick();
        idle();
        return chat;
    }

    /** Long-presses the first message and picks the menu entry; answers what the chat shows then. */
    static List<String> pick(ChatActivity chat, int entry) {
        ListView list = find(chat.findViewById(R.id.container), ListView.class);
        // The long-click listener is called directly. The menu opens as a started activity, and
        // its Intent is captured for building it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Intent request = shadowOf(chat).getNextStartedActivity();
        ContextMenuActivity menu = Robolectric.buildActivity(ContextMenuActivity.class, request).setup().get();
        menu.findViewById(entry).performClick();
        // The menu's result code is fed back to the chat with no data, so the chat acts on the
        // entry that was clicked.
        shadowOf(chat).receiveResult(request, shadowOf(menu).getResultCode(), null);
        idle();
        return visibleTexts(chat.findViewById(R.id.container));
    }

    @Test
    public void theMessageMenuCopiesAndRecallsASentText() throws Exception {
        signIn("13800000000", "abc12345");
        chatLogin("100001");
        ChatActivity chat = openChat("200001", "发错了");
        pick(chat, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("发错了", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Recall replaces the text on the sender side with the recall notice.
        List<String> shown = pick(chat, R.id.recall);
        assertTrue(shown.toString(), shown.contains("你撤回了一条消息") && !shown.contains("发错了"));
        // On the receiver's side the message is still the only one there, but it is flagged with
        // the message_recall attribute.
        chatLogin("200001");
        List<EMMessage> received = EMClient.getInstance().chatManager().getConversation("100001").getAllMessages();
        assertEquals(1, received.size());
        assertTrue(received.get(0).getBooleanAttribute("message_recall", false));
    }

    @Test
    public void aConversationWithOneselfDoesNotOpen() throws Exception {
        signIn("13800000000", "abc12345");
        // The member messages itself, so the only conversation is with its own id.
        send("100001", "100001", "备忘");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        idle();
        ListView list = find(messages.findViewById(R.id.container), ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        // Clicking it gives only the toast and starts no activity.
        assertNull(shadowOf(messages).getNextStartedActivity());
    }
}
