/*
 * Builds a group-chat creation screen. The user takes or picks a photo, which is cropped, resized
 * and uploaded, and the path the server returns becomes the group avatar. Members are gathered
 * into userList from the add, batch and edit screens, whose results arrive in onActivityResult.
 * All of these flows share the activity's group object, userList, imageUri and adapter. The submit
 * listener installed in onCreate checks the form, copies the switch states and member phones into
 * group, and posts it as JSON, closing the screen when the server reports status 1.
 */
package com.ralrenix.hsy.activity.contact;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.ielse.view.SwitchView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.dialog.AddMemberDialog;
import com.ralrenix.hsy.activity.contact.adapter.MemberAdapter;
import com.ralrenix.hsy.activity.contact.model.Group;
import com.ralrenix.hsy.activity.contact.model.User;
import com.ralrenix.hsy.utils.BitmapUtils;
import com.ralrenix.hsy.utils.DensityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.ativity_create_group)
public class CreateGroupActivity extends BaseActivity {

    @ViewInject(R.id.avatarLayout)
    private RelativeLayout avatarLayout;

    @ViewInject(R.id.group_avatar)
    private ImageView group_avatar;

    @ViewInject(R.id.group_border)
    private ImageView group_border;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * stay distinct, because a repeated value would send one screen's result down another screen's
     * branch.
     */
    public static final int PHOTO_REQUEST_ALBUM = 0;
    public static final int PHOTO_REQUEST_CAREMA = 1;  //定义相机的请求标识
    public static final int CROP_PHOTO = 2;
    public static final int BATCH_MEMBER = 3;
    public static final int ADD_MEMBER = 4;
    public static final int EDIT_MEMBER = 5;
    public Dialog bottomDialog;//底部弹出框
    /**
     * Returns true only when the storage state string equals MEDIA_MOUNTED. Any other state, such
     * as read-only or removed, gives false.
     */
    public static boolean hasSdcard() {        //检查外部存储是否可用
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //底部弹窗
    public void chose() {
        // The dialog is kept in a field so that both click handlers below can cancel it after
        // launching the camera or the picker.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                contentView.getLayoutParams();
        //设置横向全屏
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this, 16f);
        layoutParams.bottomMargin = DensityUtils.dp2px(this, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        // The buttons are looked up after show(). Each listener cancels the dialog once its
        // activity has been started, and the gallery pick comes back under PHOTO_REQUEST_ALBUM.
        TextView camera = contentView.findViewById(R.id.camera_btn);
        TextView album = contentView.findViewById(R.id.album_btn);

        camera.setOnClickListener(view -> {
            camera();
            bottomDialog.cancel();
        });
        album.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, PHOTO_REQUEST_ALBUM);
            bottomDialog.cancel();
        });
    }

    //调用相机
    public void camera() {
        // With storage mounted, the photo is written to a timestamp-named .jpg at the storage
        // root. Below API 24 a plain file Uri is used; from 24 on, a MediaStore row pointing at
        // that path is inserted instead. On 24 and up without write permission, a toast is shown
        // and the method returns before any camera starts. Without mounted storage, the camera
        // starts with no EXTRA_OUTPUT and imageUri keeps its previous value.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;//获取当前SDK版本
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (hasSdcard()) {
            SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            Date date = new Date(System.currentTimeMillis());
            String filename = timestampFormat.format(date);
            tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            if (currentapiVersion < 24) {
                imageUri = Uri.fromFile(tempFile);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请开启存储权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The Uri returned by insert is both where the camera writes and what the crop
                // step later reads as its input.
                imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            //将图片放到指定路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
    }

    /**
     * Shared state that is filled in stages. The avatar path comes from the upload callback in
     * onActivityResult, and the rest is copied from the form when submit is pressed.
     */
    private Group group = new Group();

    //新建群聊
    public void createGroup() {
        // Only installs the listener, so nothing is sent until the button is clicked. The checks
        // run in order, and the first failure shows a toast and stops. The avatar path must
        // already be set by a successful upload, and max members must not be empty. The name must
        // be 2 to 30 characters inclusive, so "ab" passes and a 31-character name is rejected.
        btnSubmit.setOnClickListener(view -> {
            JSONArray jsonArray = new JSONArray();
            if (group.getGroupAvatar() == null) {
                Toast.makeText(view.getContext(), "请上传群图片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (maxusers.getText().toString().length() <= 0) {
                Toast.makeText(view.getContext(), "请填写最大成员数", Toast.LENGTH_SHORT).show();
                return;
            }
            if (groupName.getText().toString().length() < 2 || groupName.getText().toString().length() > 30) {
                Toast.makeText(view.getContext(), "请将群名称输入完整", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each switch maps to 1 when opened and 0 when closed; all three start opened in
            // onCreate.
            if (thepublic.isOpened()) {
                group.setThepublic(1);
            } else {
                group.setThepublic(0);
            }
            if (members_only.isOpened()) {
                group.setMembers_only(1);
            } else {
                group.setMembers_only(0);
            }
            if (allow_invites.isOpened()) {
                group.setAllowinvites(1);
            } else {
                group.setAllowinvites(0);
            }
            // Only each member's phone number goes into the request, so names changed on the edit
            // screen are not sent.
            for (User user : userList) {
                jsonArray.add(user.getUserPhone());
            }

            group.setMembers(jsonArray);
            group.setMaxusers(maxusers.getText().toString());
            group.setGroupname(groupName.getText().toString());
            // jsonArray is always created above, so this check fails only when userList is empty.
            if (group.getMembers() == null || group.getMembers().size() <= 0) {
                Toast.makeText(view.getContext(), "请至少邀请一名成员", Toast.LENGTH_SHORT).show();
                return;
            }
            // fastjson serializes group through its getters, so the JSON keys follow Group's
            // property names.
            JSONObject jsonObject = (JSONObject) JSON.toJSON(group);
            Log.d("---创建对象---", "createGroup: " + jsonObject.toJSONString());
            RequestParams params = new RequestParams("https://api.groupchat.example/im/createGroup");
            params.setHeader("Authorization", Token);
            params.addBodyParameter("group", jsonObject.toJSONString());
            // Both timeouts are 10 * 60 * 60 = 36000.
            params.setConnectTimeout(10 * 60 * 60);
            params.setReadTimeout(10 * 60 * 60);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // Expects a "data" object holding an integer status and a message. Status
                        // 1 closes the screen, and the message toast is shown whether or not the
                        // status was 1. A missing key or a body that is not JSON throws, and the
                        // catch only prints it.
                        JSONObject data = JSON.parseObject(result).getJSONObject("data");
                        if (data.getInteger("status") == 1) {
                            finish();
                        }
                        Toast.makeText(CreateGroupActivity.this, data.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        });
    }

    @ViewInject(R.id.addGroup)
    private LinearLayout addGroup;
    @ViewInject(R.id.maxusers)
    private EditText maxusers;
    @ViewInject(R.id.memberList)
    private ListView memberList;
    @ViewInject(R.id.btnSubmit)
    private Button btnSubmit;

    @ViewInject(R.id.groupName)
    private EditText groupName;

    @ViewInject(R.id.thepublic)
    private SwitchView thepublic;
    @ViewInject(R.id.members_only)
    private SwitchView members_only;
    @ViewInject(R.id.allow_invites)
    private SwitchView allow_invites;


    //添加群成员
    private MemberAdapter adapter;
    /**
     * The members chosen so far. The list is passed as a Serializable extra to the add and batch
     * screens and updated by the member branches of onActivityResult. Duplicates are not filtered,
     * so a user added twice appears twice and their phone is sent twice.
     */
    private List<User> userList = new ArrayList<>();

    /**
     * Sends the current list with isManagerAdd false. The single user that comes back is appended
     * in the ADD_MEMBER branch.
     */
    public void addMember() {
        Intent intent = new Intent(this, AddMemberActivity.class);
        intent.putExtra("userList", (Serializable) userList);
        intent.putExtra("isManagerAdd", false);
        startActivityForResult(intent, ADD_MEMBER);
    }

    /**
     * The list that comes back is appended entry by entry in the BATCH_MEMBER branch, after any
     * members already present.
     */
    public void batchMember() {
        Intent intent = new Intent(this, BatchAddMemberActivity.class);
        intent.putExtra("userList", (Serializable) userList);
        intent.putExtra("isManagerAdd", false);
        startActivityForResult(intent, BATCH_MEMBER);
    }

    /**
     * The edit screen answers with the member id plus either a delete flag or a new name. Both are
     * handled in the EDIT_MEMBER branch.
     */
    public void editMember(User user) {
        Intent intent = new Intent(this, EditMemberActivity.class);
        intent.putExtra("user", user);
        startActivityForResult(intent, EDIT_MEMBER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("创建群聊");
        // The injected views are used right after super.onCreate, so view injection must already
        // have run by this point.
        avatarLayout.setOnClickListener(view -> chose());
        thepublic.setOpened(true);
        members_only.setOpened(true);
        allow_invites.setOpened(true);
        createGroup();
        adapter = new MemberAdapter(this);
        memberList.setAdapter(adapter);

        addGroup.setOnClickListener(view -> {
            new AddMemberDialog(view.getContext()).show();
        });


    }

    /**
     * Holds the camera output Uri until the camera returns. It is then replaced by the crop output
     * file Uri, which the CROP_PHOTO branch reads.
     */
    public Uri imageUri;
    /**
     * Static, so the last photo file is shared by every instance of this activity.
     */
    public static File tempFile;    //创建File对象用于存储拍照的图片 SD卡根目录

    /**
     * Encodes the bitmap as PNG into a buffer presized to the bitmap's raw byte count. PNG is
     * lossless, so the quality value of 100 does not change the output.
     */
    public byte[] getBytesByBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult", "requestCode: " + requestCode + "resultCode: " + resultCode);
        // Camera and album results both lead to the system crop action, which writes to crop.jpg
        // at the storage root. They differ only in their input: the camera's imageUri, or the
        // picked item's Uri from data. A result other than RESULT_OK returns before any crop
        // starts.
        if (requestCode == PHOTO_REQUEST_CAREMA) {
            if (resultCode != RESULT_OK) {
                return;
            }
            Intent intent = new Intent("com.android.camera.action.CROP");
            //设置数据和类型
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("scale", true);
            File picture = new File(Environment.getExternalStorageDirectory(), "crop.jpg"); //裁剪照片存放路径（根目录）
            // Reassigning imageUri here is what makes the CROP_PHOTO branch open the cropped file
            // rather than the original photo.
            imageUri = Uri.fromFile(picture);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CROP_PHOTO);
            return;

        } else if (requestCode == PHOTO_REQUEST_ALBUM) {
            if (resultCode != RESULT_OK) {
                return;
            }
            Intent intent = new Intent("com.android.camera.action.CROP");
            //设置数据和类型
            intent.setDataAndType(data.getData(), "image/*");
            intent.putExtra("scale", true);
            File picture = new File(Environment.getExternalStorageDirectory(), "crop.jpg");
            imageUri = Uri.fromFile(picture);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CROP_PHOTO);
            return;

        } else if (requestCode == CROP_PHOTO) {
            // Reads the cropped file back through imageUri, resizes it with BitmapUtils using 400
            // by 400, and uploads the PNG bytes as the avatar body part. A missing file is caught
            // as FileNotFoundException, and nothing is uploaded.
            if (resultCode != RESULT_OK) {
                return;
            }
            try {
                //输入流读取图片
                InputStream input = this.getContentResolver().openInputStream(imageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                //把得到的图片进行压缩
                Bitmap scal = BitmapUtils.resize(bitmap, 400, 400);
                // 清除缓存文件
                x.image().clearCacheFiles();
                // 清除内存中的缓存
                x.image().clearMemCache();
                RequestParams params = new RequestParams("https://api.groupchat.example/member/upgroup_headimg");
                params.setHeader("Authorization", Token);
                params.setConnectTimeout(10 * 60 * 60);
                params.setReadTimeout(10 * 60 * 60);
                params.addBodyParameter("avatar", getBytesByBitmap(scal), null);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(s);
                            Log.d("上传图片", "onSuccess: " + jsonObject);
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Only status 1 with a non-null resized bitmap records the returned
                            // path on group, which is what lets createGroup pass its avatar check.
                            // The bitmap is then shown in group_border and group_avatar is hidden.
                            // Every outcome toasts the server's message.
                            if (data.getInteger("status") == 1) {
                                if (scal != null) {
                                    group.setGroupAvatar(data.getString("path"));
                                    Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
                                    group_avatar.setVisibility(View.GONE);
                                    group_border.setImageBitmap(scal);
                                    group_border.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                } else {
                                    Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Returning here skips the adapter refresh at the end, which only the member branches
            // reach.
            return;
        } else if (requestCode == BATCH_MEMBER) {
            Log.d("---批量添加--", "onActivityResult: ");
            if (data == null) {
                return;
            }
            Bundle bundle = data.getBundleExtra("batchMember");
            // This local list shadows the field, so the loop appends to the member list through
            // this.userList.
            List<User> userList = (List<User>) bundle.getSerializable("member");
            if (userList != null) {
                for (User user : userList) {
                    this.userList.add(user);
                }
            }
        } else if (requestCode == ADD_MEMBER) {
            if (data == null) {
                return;
            }
            Log.d("---手动添加---", "onActivityResult: ");
            Bundle bundle = data.getBundleExtra("addMember");
            // The returned user is appended as is; the result Intent must carry an addMember
            // bundle.
            User user = (User) bundle.getSerializable("member");
            Log.d("--带过来的user--", "onActivityResult: " + user);
            this.userList.add(user);
        } else if (requestCode == EDIT_MEMBER) {
            Log.d("---编辑---", "onActivityResult: ");
            if (data == null) {
                return;
            }
            // resultCode is not checked here, so any non-null Intent is applied.
            // EditMemberActivity returns isDelete true, or isDelete false together with userName.
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            String memberId = data.getStringExtra("memberId");
            String userName = data.getStringExtra("userName");
            Log.d("---isDelete---", "onActivityResult: " + isDelete);
            Log.d("---memberId---", "onActivityResult: " + memberId);
            Log.d("---userName---", "onActivityResult: " + userName);
            if (isDelete) {
                // Entries are matched by comparing getId() with memberId. In the else branch, each
                // matching entry gets the new name.
                for (int i = 0; i < this.userList.size(); i++) {
                    if (this.userList.get(i).getId().equals(memberId)) {
                        this.userList.remove(i);
                    }
                }
            } else {
                for (int i = 0; i < this.userList.size(); i++) {
                    if (this.userList.get(i).getId().equals(memberId)) {
                        this.userList.get(i).setUserName(userName);
                    }
                }
            }
        } else {
            return;
        }
        // After any member branch, the whole list is handed to the adapter and the view is
        // refreshed.
        adapter.addToList(this.userList);
        adapter.notifyDataSetChanged();
    }
}
