package com.ralrenix.hsy.cart;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.dialog.UpdateDialog;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.UserInfoModel;
import com.ralrenix.hsy.utils.PreferenceHelper;

import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BaseFragment extends Fragment {
    /**
     * 视图是否已在 onCreateView 中注入
     */
    private boolean injected = false;
    public String memberid;
    public String realname;
    public String username;
    public int isReal;
    /**
     * frole is parsed with Integer.parseInt in DemandFragment, so it must stay numeric; member
     * data can overwrite it.
     */
    public String frole = "1";
    public int isStep;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
    };
    public int netCode = 0;
    public boolean isLogin = false;

    @Override
    public void onStart() {
        // The unread count is read but the result is dropped in all three lifecycle hooks.
        getUnreadMsgCountTotal();
        super.onStart();
    }

    @Override
    public void onResume() {
        getUnreadMsgCountTotal();
        super.onResume();
    }

    @Override
    public void onPause() {
        getUnreadMsgCountTotal();
        super.onPause();
    }

    /**
     * 未获得定位权限时申请 PERMISSIONS_STORAGE 中的权限
     */
    public static void verifyStoragePermissions(Activity activity) {

        // 检查是否已经获得 ACCESS_FINE_LOCATION 权限
        int permission = android.support.v4.content.ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Only ACCESS_FINE_LOCATION is checked, yet the request asks for PERMISSIONS_STORAGE,
        // which does not include it. So the dialog comes back on each call until that permission
        // is granted.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            android.support.v4.app.ActivityCompat
                    .requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    public int getUnreadMsgCountTotal() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }
    /**
     * Does nothing for logged-out users, so the member fields and netCode stay unchanged.
     */
    public void verificationInternet() {
        if (UserSession.isLoggedIn()) {
            RequestParams params = new RequestParams("https://api.mall.example/member");
            params.setHeader("Authorization", UserSession.getToken());
            params.setConnectTimeout(36000);
            params.setReadTimeout(36000);
            x.http().post(params, new UserInfoCallback(this));
        }
    }
    /**
     * 数据初始化相关
     */
    protected abstract void initData();

    /**
     * 是否可见
     */
    protected boolean isVisible;

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    /**
     * 可见
     */
    protected void onVisible() {
        // setUserVisibleHint can run before the fragment is attached; the network check needs the
        // activity, but lazyLoad runs either way.
        if (getActivity()!=null) {
            verificationInternet();
        }
        lazyLoad();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // injected is set to true in onCreateView, so this second injection only runs if
        // onCreateView was skipped.
        if (!injected) {
            x.view().inject(this, getView());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        Log.d("====进入baseFragment====", "onCreateView: ");
        // The auth dialog shows only on the first view creation after "is_again_into" is set; the
        // flag is then cleared for any later views.
        if (UserSession.isLoggedIn()&&!UserSession.isGuest()) {
            if (UserSession.getUserInfo() != null) frole = UserSession.getUserInfo().frole;
            boolean isInto = (Boolean) PreferenceHelper.get("is_again_into", true);
            if (isInto){
                toastAuth();
            }
            PreferenceHelper.put("is_again_into",false);
        }
        // initData runs before the views are injected, so subclasses must not touch injected views
        // there.
        initData();
        ((FragmentActivity) getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    public void toastAuth() {
        UserInfoModel userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            Log.d("=====isStep=====", "loadData: " + userInfo.isStep);
            // Only isStep values 0 and 5 bring up the real-name prompt.
            if (userInfo.isStep == 0 || userInfo.isStep == 5) {
                UpdateDialog.UpdateBuilder builder = new UpdateDialog.UpdateBuilder(getContext());
                builder.setTitle(getResources().getString(R.string.real_auth_tips));
                builder.setMessage(getResources().getString(R.string.index_settled_tips));
                builder.setConfirmButton(getResources().getString(R.string.immediate_settled), new OpenRealAuthClickListener(this));
                Dialog dialog = builder.create();
                dialog.show();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }
        }
    }
}
