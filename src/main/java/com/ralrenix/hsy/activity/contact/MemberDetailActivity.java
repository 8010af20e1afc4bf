/*
 * Shows one group member's profile and the actions on it. onCreate reads the group JSON and the
 * member's ids from the intent. getRole then sets isManager and isOneself, initData posts a
 * find_friend lookup whose first record fills the avatar, name, friendPhone and friendUsername,
 * and initClick wires the buttons, which refuse to act on oneself. Chat, voice and video calls and
 * the friend request all use friendPhone from that lookup, so they carry null until the response
 * arrives. Public methods edit the remark, remove a member or leave, and dissolve the group; the
 * last two run only after a confirm dialog and then send an HTTP post. The header fades from
 * transparent to opaque as the content scrolls over the avatar.
 */
package com.ralrenix.hsy.activity.contact;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.chat.ChatActivity;
import com.ralrenix.hsy.activity.chat.VideoCallActivity;
import com.ralrenix.hsy.activity.chat.VoiceCallActivity;
import com.ralrenix.hsy.activity.dialog.MemberMenuDialog;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.BigImage;
import com.ralrenix.hsy.widget.ObservableScrollView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_member_detail)
public class MemberDetailActivity extends BaseActivity implements ObservableScrollView.ScrollListener {

    /**
     * 控件与变量
     */
    @ViewInject(R.id.header_menu)       private ImageView header_menu;
    @ViewInject(R.id.header_left)       private ImageView header_left;
    @ViewInject(R.id.memberAvatar)      private ImageView memberAvatar;
    @ViewInject(R.id.memberName)        private TextView memberName;
    @ViewInject(R.id.groupName)         private TextView groupName;
    @ViewInject(R.id.talk)        private LinearLayout talk;
    @ViewInject(R.id.phone)        private LinearLayout phone;
    @ViewInject(R.id.video)        private LinearLayout video;
    @ViewInject(R.id.add)        private LinearLayout add;
    /**
     * Parsed from the "group" extra; it must hold groupid, groupname and an imGroupusers array,
     * which onCreate, getRole and initData read.
     */
    private JSONObject group;
    /**
     * userPhone holds the viewed member's "username" extra and is what find_friend and
     * del_group_user receive, while groupUserId and userRemarks are only forwarded to the remarks
     * screen.
     */
    private String userPhone,groupUserId,userRemarks,groupId,friendPhone,friendUsername;
    /**
     * Set by getRole; both go to the menu dialog, and isOneself blocks chat, calls and friend
     * requests.
     */
    private boolean isManager = false,isOneself = false;

    @ViewInject(R.id.sv_main_content)
    private ObservableScrollView mObservableScrollView;

    @ViewInject(R.id.header_title)
    private TextView header_title;

    @ViewInject(R.id.ll_header_content)
    private LinearLayout mHeaderContent;
    /**
     * Scroll distance over which the header goes from transparent to opaque: avatar height minus
     * header height, measured once after the first layout.
     */
    private int mHeight;
    public MemberDetailActivity(){}

    /**
     * 修改备注
     */
    public void modifyRemarks(){
        // Hands over the current remark and the member-in-group id; the edit screen posts the
        // change itself.
        Intent intent = new Intent(this, ModifyMemberRemarksActivity.class);
        intent.putExtra("userRemarks",userRemarks);
        intent.putExtra("groupUserId",groupUserId);
        startActivity(intent);
    }

    /**
     * 删除成员 或 退出群聊
     */
    public void deleteMember(boolean isDelete){
        String tip;
        // true removes the member, false leaves the group; both send the same del_group_user post
        // with userPhone and groupId, and only the prompt differs.
        if(isDelete){
            tip = "确定要删除该将成员？";
        }else {
            tip = "确定要退出群聊？";
        }
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.btn_delete)
                .setTitle("提示")
                .setMessage(tip)
                .setNegativeButton("取消",(dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton("确认",(dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    Log.d("----删除用户----", "deleteMember: "+userPhone);
                    Log.d("----groupId----", "deleteMember: "+groupId);
                    // The request goes out only after the positive button is tapped; the negative
                    // button just closes the dialog.
                    RequestParams params = new RequestParams("https://api.chatapp.example/im/del_group_user");
                    params.setHeader("Authorization", Token);
                    params.addBodyParameter("userName",userPhone);
                    params.addBodyParameter("id",groupId);
                    // xUtils takes both timeouts in milliseconds, so 36000 is 36 seconds.
                    params.setConnectTimeout(36000);
                    params.setReadTimeout(36000);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(result);
                                // Status and message sit inside the nested data object; a response
                                // without it throws here and the catch leaves the screen open.
                                JSONObject object = jsonObject.getJSONObject("data");
                                Log.d("----结果---", "onSuccess: "+jsonObject);
                                // Status 1 closes this screen, any other status keeps it open, and
                                // both show the server's message.
                                if (object.getInteger("status") == 1) {
                                    finish();
                                    Toast.makeText(MemberDetailActivity.this, jsonObject.getJSONObject("data").getString("message"),Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MemberDetailActivity.this, jsonObject.getJSONObject("data").getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }).create().show();    //设置对话框
    }

    //解散群聊
    public void dissolutionGroup(){

            new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.btn_delete)
                    .setTitle("提示")
                    .setMessage("确定要解散该群组？")
                    .setNegativeButton("取消",(dialogInterface, i) -> dialogInterface.dismiss())
                    .setPositiveButton("确认",(dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        Log.d("----groupId----", "deleteMember: "+groupId);
                        RequestParams params = new RequestParams("https://api.chatapp.example/im/dissolution_group");
                        params.setHeader("Authorization", Token);
                        params.addBodyParameter("groupId",groupId);
                        params.setConnectTimeout(36000);
                        params.setReadTimeout(36000);
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    Log.d("----结果---", "onSuccess: "+jsonObject);
                                    // On status 1 this screen is closed and GroupActivity is
                                    // started.
                                    if (jsonObject.getJSONObject("data").getInteger("status") == 1) {
                                        Toast.makeText(MemberDetailActivity.this, jsonObject.getJSONObject("data").getString("message"), Toast.LENGTH_SHORT).show();
                                        finish();
                                        Intent intent = new Intent(MemberDetailActivity.this, GroupActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(MemberDetailActivity.this, jsonObject.getJSONObject("data").getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }).create().show();    //设置对话框

    }

    //添加好友
    public void addFriend(){
        // The dialog is dismissed in onFinished, which runs after success, error or cancellation;
        // it is not cancelable by an outside touch.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.Is_sending_a_request));
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        RequestParams params = new RequestParams("https://api.chatapp.example/im/add_friend");
        params.setHeader("Authorization", Token);
        // The sender is the inherited username and the receiver is friendPhone from initData, so
        // the lookup must have finished for the request to name anyone.
        params.addBodyParameter("owner_username",username);
        params.addBodyParameter("friend_username",friendPhone);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Also dismissed in onFinished; dismissing a dialog that is already closed has
                    // no effect.
                    pd.dismiss();
                    // Both branches only toast the server's message.
                    if (jsonObject.getJSONObject("data").getInteger("status") == 1) {
                        Toast.makeText(MemberDetailActivity.this ,jsonObject.getJSONObject("data").getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MemberDetailActivity.this, jsonObject.getJSONObject("data").getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                pd.dismiss();
            }
        });
    }
    /**
     * 判断用户属性
     */
    public void getRole(){
        // isManager becomes true if any entry flagged ownner 1 has the inherited username, e.g.
        // entries {ownner 1, "a"} and {ownner 0, "b"} with username "a" give true; this loop only
        // ever sets it to true.
        JSONArray jsonObjectMember = group.getJSONArray("imGroupusers");
        for (int i = 0 ; i < jsonObjectMember.size(); ++i){
            if (jsonObjectMember.getJSONObject(i).getInteger("ownner") == 1 ) {
                if (jsonObjectMember.getJSONObject(i).getString("username").equals(username)) {
                    isManager = true;
                }
            }
        }
        // Recomputed on each call: true when the viewed member's username extra equals the
        // inherited username.
        if (userPhone.equals(username)){
            isOneself = true;
        }else{
            isOneself = false;
        }
    }

    /**
     * 初始化点击事件
     */
    public void initClick(){
        header_left.setOnClickListener(view->onSupportNavigateUp());
        // The menu reads both flags at tap time, so getRole must run first; onCreate calls it
        // before initClick.
        header_menu.setOnClickListener(view->{
            Log.d("----是否是管理员----", "getRole: "+isManager);
            Log.d("----是否查看自己----", "getRole: "+isOneself);
            MemberMenuDialog menu = new MemberMenuDialog(view.getContext(),isManager,isOneself);
            menu.show();
        });
        // Each of the four actions below shows a toast instead when the viewed member is oneself.
        talk.setOnClickListener(view -> {
            if (isOneself) Toast.makeText(view.getContext(),"不能和自己聊天",Toast.LENGTH_SHORT).show();
            else {
                Intent intent = new Intent(view.getContext(), ChatActivity.class);
                // chatType 1 with friendPhone as the chat id and friendUsername as the shown name,
                // both filled by initData.
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", friendPhone);
                intent.putExtra("userName", friendUsername);
                view.getContext().startActivity(intent);
            }
        });
        phone.setOnClickListener(view -> {
            if(isOneself) Toast.makeText(view.getContext(),"不能与自己聊天",Toast.LENGTH_SHORT).show();
            else startVoiceCall();
        });
        video.setOnClickListener(view -> {
            if(isOneself) Toast.makeText(view.getContext(),"不能与自己视频",Toast.LENGTH_SHORT).show();
            else startVideoCall();
        });
        add.setOnClickListener(view -> {
            if(isOneself) Toast.makeText(view.getContext(),"不能添加自己为好友",Toast.LENGTH_SHORT).show();
            else{
                addFriend();
            }
        });
    }

    /**
     * 初始化界面数据
     */
    public void initData(){
        RequestParams params = new RequestParams("https://api.chatapp.example/im/find_friend");
        params.setHeader("Authorization", Token);
        // Looks the member up by userPhone, sent under the key frind.
        params.addBodyParameter("frind",userPhone);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray object = jsonObject.getJSONArray("data");
                    // Only the first record of the data array is used; an empty array throws at
                    // getJSONObject(0) and the catch leaves the view and fields as they were.
                    friendPhone = object.getJSONObject(0).getString("username");
                    Log.d("---用户信息--", "onSuccess: "+object);
                    if(object.getJSONObject(0).containsKey("avatar")){
                        // An avatar string longer than 20 characters is loaded as an image
                        // stretched to fit; a shorter or missing one shows the app icon, e.g. an
                        // empty string has length 0 and falls to the icon.
                        if (object.getJSONObject(0).getString("avatar").length() > 20) {
                            ImageOptions imageOptions = new ImageOptions.Builder()
                                    .setIgnoreGif(false)//是否忽略GIF格式的图片
                                    .setImageScaleType(ImageView.ScaleType.FIT_XY)
                                    .build();
                            x.image().bind(memberAvatar, object.getJSONObject(0).getString("avatar"),imageOptions);
                        } else {
                            memberAvatar.setImageResource(R.mipmap.hsy_app_icon);
                        }
                    }else{
                        memberAvatar.setImageResource(R.mipmap.hsy_app_icon);
                    }

                    // The display name is realname when non-empty, else username, and
                    // friendUsername keeps the same value for the chat screen and the scrolling
                    // header title.
                    groupName.setText(group.getString("groupname"));
                    if(object.getJSONObject(0).getString("realname")!=null && object.getJSONObject(0).getString("realname").length() >0 ){
                        memberName.setText(object.getJSONObject(0).getString("realname"));
                        friendUsername = object.getJSONObject(0).getString("realname");
                    }
                    else {
                        memberName.setText(object.getJSONObject(0).getString("username"));
                        friendUsername = object.getJSONObject(0).getString("username");
                    }
                    // Tapping the avatar opens BigImage with the raw avatar value, even when the
                    // app icon is shown instead.
                    memberAvatar.setOnClickListener(view -> {
                        Intent intent = new Intent(video.getContext(), BigImage.class);
                        intent.putExtra("avatar",object.getJSONObject(0).getString("avatar"));
                        startActivity(intent);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ActivityUtils.initWindow(this);
        // The "group" extra has to be parsed before groupId, getRole and initData, which all read
        // it.
        group = JSON.parseObject(getIntent().getStringExtra("group"));
        userPhone = getIntent().getStringExtra("username");
        groupUserId = getIntent().getStringExtra("groupUserId");
        userRemarks = getIntent().getStringExtra("userRemarks");
        groupId = group.getString("groupid");
        getRole();
        initData();
        initClick();
        // Avatar and header heights are known only after layout, so the listener waits for the
        // first global layout, removes itself so it runs once, and only then attaches the scroll
        // listener.
        memberAvatar.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听
                memberAvatar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = memberAvatar.getHeight() - mHeaderContent.getHeight();
                mObservableScrollView.setOnObservableScrollViewListener(MemberDetailActivity.this);

            }
        });

    }
    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // Scroll offset t at or above 0 leaves the header fully transparent with no title.
        if (t <= 0) { //顶部图处于最上面的时候
            mHeaderContent.setBackgroundColor(Color.argb(0, 0x30,0x3f,0x9f));
            header_title.setText("");
        } else if (t > 0 && t < mHeight) { //滚动时
            // Opacity rises linearly, e.g. mHeight 400 and t 100 give scale 0.25 and alpha 63.75,
            // cast to 63.
            float scale = (float) t / mHeight;
            float alpha = 255 * scale;
            mHeaderContent.setBackgroundColor(Color.argb((int) alpha, 0x30,0x3f,0x9f));
            header_title.setText(friendUsername);
        } else {    //滑动到banner下面设置普通颜色
            // Past mHeight the header is fully opaque; if mHeight is zero or negative the middle
            // branch never matches, so any positive scroll lands here.
            mHeaderContent.setBackgroundColor(Color.argb(255, 0x30,0x3f,0x9f));
            header_title.setText(friendUsername);
        }
    }

    /**
     * 重写生命周期方法与父类返回
     */
    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the role and the member data whenever the screen comes back to the front.
        getRole();
        initData();
    }

    /**
     * make a voice call
     */
    protected void startVoiceCall() {
        Log.d("------用户------", "startVoiceCall: "+friendPhone);
        // A call screen is opened only while the Hyphenate client reports a connection; otherwise
        // a toast is shown.
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(this, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            // Passes friendPhone as username and isComingCall as false to the voice call screen.
            startActivity(new Intent(this, VoiceCallActivity.class).putExtra("username",friendPhone).putExtra("isComingCall", false));
        }
    }

    /**
     * make a video call
     */
    protected void startVideoCall() {
        Log.d("------用户------", "startVoiceCall: "+friendPhone);
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(this, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            // Same check and extras as the voice call, but opens the video call screen.
            startActivity(new Intent(this, VideoCallActivity.class).putExtra("username", friendPhone).putExtra("isComingCall", false));
        }
    }
}
