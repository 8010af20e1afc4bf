/*
 * Settings screen that lists fixed entries in a RecyclerView and shows the sign-out button only to
 * users who are logged in and not guests. onCreate sets up the toolbar and registers the activity
 * with ActivityStackManager. onResume calls loadData every time, so the list and the button state
 * are rebuilt whenever the screen returns and pick up login changes made elsewhere. Sign-out opens
 * an UpdateDialog whose confirm button runs LogoutClickListener.
 */
package com.ralrenix.hsy.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.adapter.SettingAdapter;
import com.ralrenix.hsy.activity.dialog.UpdateDialog;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.model.SettingModel;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_seting)
public class SettingActivity extends BaseActivity {
    @ViewInject(R.id.rv_setting)
    private RecyclerView settingList;
    /**
     * titles and keys are parallel arrays: entry i shows titles[i] and carries keys[i] as its
     * sign, so both must keep the same length and order.
     */
    private String[] titles = {"企业信息", "企业实名", "修改登录密码", "修改支付密码", "忘记支付密码", "收货地址", "清除缓存","关于示例商城"};
    private String[] keys = {"enterprise_info", "enterprise_real", "modify_login_password", "modify_pay_password", "forget_pay_password", "address", "clear", "about"};
    @ViewInject(R.id.btn_sign_out)
    private Button signOutButton;

    public void initView() {

        List<SettingModel> mList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            SettingModel settingModel = new SettingModel();
            settingModel.title = titles[i];
            settingModel.sign = keys[i];
            mList.add(settingModel);
        }

        // A new adapter and layout manager are set on each call and replace the previous ones.
        SettingAdapter adapter = new SettingAdapter(mList);
        settingList.setLayoutManager(new LinearLayoutManager(this));
        settingList.setAdapter(adapter);
    }

    public void loadData() {
        this.initView();
        if (UserSession.isLoggedIn() && !UserSession.isGuest()) {
            signOutButton.setVisibility(View.VISIBLE);
            // The listener is set again on every resume; setOnClickListener replaces the old one
            // rather than adding a second.
            signOutButton.setOnClickListener(view -> {
                final UpdateDialog.UpdateBuilder builder = new UpdateDialog.UpdateBuilder(view.getContext());
                builder.setTitle(getResources().getString(R.string.sign_out));
                builder.setMessage(getResources().getString(R.string.confirm_sign_out));
                builder.setConfirmButton(getResources().getString(R.string.confirm), new LogoutClickListener(this));
                final Dialog dialog = builder.create();
                dialog.show();
                // The cancel flags are set after show, so a back press or a tap outside dismisses
                // the dialog without running the confirm action.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            });
        } else {
            signOutButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarUtils.setupActionBar(this, getSupportActionBar(), R.string.setting_title, true, true);
        ActivityUtils.setup(this);
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }
}
