/*
 * Covers group chat end to end: creating a group with a cropped picture and a member found by
 * phone, the form's refusals, and a member opening the group and sending a message. It also covers
 * the owner adding a member and dissolving the group, and member details with chat, call, remarks
 * and the self-checks. buyersGroup seeds a group by posting straight to the create endpoint with
 * the sign-in token, so later tests start from a known group and owner session. Assertions read
 * the backend's "groups" and "groupUsers" tables and the chat client's group and conversation
 * state.
 */
package com.ralrenix.hsy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.chat.ChatActivity;
import com.ralrenix.hsy.activity.contact.AddMemberActivity;
import com.ralrenix.hsy.activity.contact.CreateGroupActivity;
import com.ralrenix.hsy.activity.contact.GroupActivity;
import com.ralrenix.hsy.activity.contact.GroupDetailsActivity;
import com.ralrenix.hsy.activity.contact.GroupMemberActivity;
import com.ralrenix.hsy.activity.contact.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GroupTest extends AppTestBase {

    /** The buyer's group "坚果采购群" with the seller in it, made as the create screen does; answers its id. */
    static String buyersGroup() throws Exception {
        // The token returned by signing in is sent as the Authorization header.
        String token = signIn("13800000000", "abc12345");
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.groupchat.example/im/createGroup").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        // Members are listed by phone number; the server maps them to member ids.
        String group = "{\"groupname\":\"坚果采购群\",\"groupAvatar\":\"\",\"maxusers\":\"50\",\"thepublic\":1,\"members\":[\"13900000000\"]}";
        // The body is a form field named group whose value is the URL-encoded JSON.
        c.getOutputStream().write(("group=" + URLEncoder.encode(group, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        // A status of 1 in the JSON reply is the success the create screen expects.
        assertEquals(1, JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getIntValue("status"));
        // Takes the first groups row, so this relies on the table being empty beforehand.
        return BackendServer.get().store().table("groups").getJSONObject(0).getString("groupid");
    }

    /**
     * Returns the live group-membership table, one row per member including the owner.
     */
    private static JSONArray groupUsers() {
        return BackendServer.get().store().table("groupUsers");
    }

    @Test
    public void aGroupIsCreatedWithAPictureAndAMemberFoundByPhone() throws Exception {
        signIn("13800000000", "abc12345");
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        // The avatar flow is picker, then crop: the album button starts the picker, and its result
        // with a content URI makes the screen start a crop request.
        create.findViewById(R.id.avatarLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_btn).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(create).getNextStartedActivity();
        // Writes a 40×40 PNG to the crop output file, because the crop result carries no data and
        // the screen reads the image from that file.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "crop.jpg"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Replying to the crop triggers the upload that produces the success toast.
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, null);
        idle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.addGroup).performClick();
        // The second mode starts the add-member screen for a result, and that request intent is
        // reused to build it and to deliver its answer back.
        ShadowDialog.getLatestDialog().findViewById(R.id.modeTwo).performClick();
        Intent request = shadowOf(create).getNextStartedActivity();
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, request).setup().get();
        ((EditText) add.findViewById(R.id.user_phone)).setText("13900000000");
        add.findViewById(R.id.btnAdd).performClick();
        idle();
        // Hands the add-member screen's own result code and intent back to the create screen, as
        // the system would.
        shadowOf(create).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
        assertTrue(visibleTexts(create.findViewById(R.id.memberList)).contains("李四"));

        ((EditText) create.findViewById(R.id.groupName)).setText("坚果采购群");
        ((EditText) create.findViewById(R.id.maxusers)).setText("50");
        create.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        JSONObject group = BackendServer.get().store().table("groups").getJSONObject(0);
        assertEquals("坚果采购群", group.getString("groupname"));
        assertTrue(group.getString("groupAvatar").startsWith("https://api.shop.example/upload/"));
        // Two membership rows, owner and member, while the chat group's member list holds only the
        // added member.
        assertEquals(2, groupUsers().size());
        assertEquals(List.of("200001"), EMClient.getInstance().groupManager().getGroup(group.getString("groupid")).getMembers());
    }

    @Test
    public void theGroupFormNeedsAPictureAndKnownMembersAddedOnce() throws Exception {
        signIn("13800000000", "abc12345");
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        // Submitting with no picture is refused first, before any other field is checked.
        create.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请上传群图片", ShadowToast.getTextOfLatestToast());
        User seller = new User();
        seller.setId("200001");
        // Passes the seller as already chosen, so typing the seller's phone hits the duplicate
        // check.
        ArrayList<User> chosen = new ArrayList<>(List.of(seller));
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, new Intent().putExtra("userList", chosen)).setup().get();
        // Each pair is a typed phone and the alert expected: an unknown number, then one already
        // in the list.
        for (String[] typed : new String[][]{{"13600000000", "该用户不存在"}, {"13900000000", "您已经添加过此用户了"}}) {
            ((EditText) add.findViewById(R.id.user_phone)).setText(typed[0]);
            add.findViewById(R.id.btnAdd).performClick();
            idle();
            assertEquals(typed[1], shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        }
    }

    @Test
    public void aMemberSeesTheGroupAndChatsInIt() throws Exception {
        String groupId = buyersGroup();
        signIn("13900000000", "abc12345");
        ChatTest.chatLogin("200001");
        Activity groups = open(GroupActivity.class, new Intent());
        // A plain member sees the group with an invite label, not the owner's manage label checked
        // later.
        assertTrue(visibleTexts(groups.getWindow().getDecorView()).containsAll(List.of("坚果采购群", "邀请")));
        ListView list = groups.findViewById(R.id.groupList);
        list.getChildAt(0).performClick();
        Activity chat = next(groups);
        assertTrue(chat instanceof ChatActivity);
        // ChatTest.find picks the first EditText and the first Button inside the chat container,
        // the input field and the send button.
        ChatTest.find(chat.findViewById(R.id.container), EditText.class).setText("大家好");
        ChatTest.find(chat.findViewById(R.id.container), android.widget.Button.class).performClick();
        // Logs the chat client in as the owner so the group conversation can be read from the
        // other side.
        ChatTest.chatLogin("100001");
        EMTextMessageBody body = (EMTextMessageBody) EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage().getBody();
        assertEquals("大家好", body.getMessage());
    }

    @Test
    public void theOwnerAddsAMemberThenDissolvesTheGroup() throws Exception {
        String groupId = buyersGroup();
        Activity groups = open(GroupActivity.class, new Intent());
        // The owner sees the manage label, and its row's settings button leads to the group
        // management screen.
        assertTrue(visibleTexts(groups.getWindow().getDecorView()).contains("管理"));
        ((ListView) groups.findViewById(R.id.groupList)).getChildAt(0).findViewById(R.id.groupSet).performClick();
        Activity manager = next(groups);
        idle();
        // The edit button opens add-member; a successful add then starts the member list.
        manager.findViewById(R.id.group_edit).performClick();
        Activity add = next(manager);
        ((EditText) add.findViewById(R.id.user_phone)).setText("13700000000");
        add.findViewById(R.id.btnAdd).performClick();
        idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Activity members = next(add);
        idle();
        assertTrue(members instanceof GroupMemberActivity);
        assertTrue(visibleTexts(members.getWindow().getDecorView()).containsAll(List.of("张三", "群主", "李四", "王五")));
        // The new member's id is also in the chat group's member list.
        assertTrue(EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains("300001"));

        Activity details = Robolectric.buildActivity(GroupDetailsActivity.class, new Intent().putExtra("groupId", groupId)).setup().get();
        idle();
        // The details screen shows the group name, its public setting and a member count of 3
        // after the addition, with the owner's dissolve button.
        assertTrue(visibleTexts(details.getWindow().getDecorView()).containsAll(List.of("坚果采购群", "公开群", "3人>", "解散群聊")));
        details.findViewById(R.id.btnExit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("群组已解散", ShadowToast.getTextOfLatestToast());
        // Dissolving clears both the group row and every membership row.
        assertTrue(BackendServer.get().store().table("groups").isEmpty());
        assertTrue(groupUsers().isEmpty());
    }

    @Test
    public void aMemberIsOpenedChattedWithAndGivenARemark() throws Exception {
        String groupId = buyersGroup();
        ChatTest.chatLogin("100001");
        Activity members = Robolectric.buildActivity(GroupMemberActivity.class, new Intent().putExtra("groupId", groupId)).setup().get();
        idle();
        ListView list = members.findViewById(R.id.memberList);
        // Row 0 is the signed-in owner and row 1 the seller.
        list.getChildAt(1).performClick();
        Activity detail = next(members);
        idle();
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(List.of("李四", "坚果采购群")));
        detail.findViewById(R.id.talk).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // Chat hands over the member id as userId, and the phone button hands the same id over as
        // username.
        assertEquals("200001", chat.getStringExtra("userId"));
        detail.findViewById(R.id.phone).performClick();
        assertEquals("200001", shadowOf(detail).getNextStartedActivity().getStringExtra("username"));

        detail.findViewById(R.id.header_menu).performClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The header menu lists add friend, set group remark and remove from group, in that order.
        assertEquals(List.of("添加好友", "设置群备注", "踢出群聊"), visibleTexts(menu.findViewById(R.id.menuList)));
        ListView entries = menu.findViewById(R.id.menuList);
        // Position 1 is the set-remark entry, which opens the remark screen.
        entries.performItemClick(entries.getChildAt(1), 1, 1);
        Activity remark = next(detail);
        ((EditText) remark.findViewById(R.id.userRemarks)).setText("老李");
        remark.findViewById(R.id.btnSave).performClick();
        idle();
        assertTrue(remark.isFinishing());
        // Index 1 of the membership table is the seller's row, which now holds the remark.
        assertEquals("老李", groupUsers().getJSONObject(1).getString("userRemarks"));
    }

    @Test
    public void oneselfCannotBeChattedCalledOrGivenTheSameRemark() throws Exception {
        String groupId = buyersGroup();
        Activity members = Robolectric.buildActivity(GroupMemberActivity.class, new Intent().putExtra("groupId", groupId)).setup().get();
        idle();
        ((ListView) members.findViewById(R.id.memberList)).getChildAt(0).performClick();
        Activity detail = next(members);
        idle();
        detail.findViewById(R.id.talk).performClick();
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.video).performClick();
        assertEquals("不能与自己视频", ShadowToast.getTextOfLatestToast());
        // Builds the remark screen directly with a current remark and the seller's membership id,
        // so saving the unchanged text is refused.
        Activity remark = Robolectric.buildActivity(com.ralrenix.hsy.activity.contact.ModifyMemberRemarksActivity.class,
                new Intent().putExtra("userRemarks", "老李").putExtra("groupUserId", groupUsers().getJSONObject(1).getString("id"))).setup().get();
        remark.findViewById(R.id.btnSave).performClick();
        assertEquals("不能与原备注名相同", ShadowToast.getTextOfLatestToast());
        ((EditText) remark.findViewById(R.id.userRemarks)).setText("");
        remark.findViewById(R.id.btnSave).performClick();
        assertEquals("备注名不能为空", ShadowToast.getTextOfLatestToast());
    }
}
