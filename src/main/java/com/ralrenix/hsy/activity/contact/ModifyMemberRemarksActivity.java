/*
 * Edits one member's group remark. onCreate fills the field from the "userRemarks" extra and keeps
 * that text as the old value. The save button validates the input and posts the new text with the
 * "groupUserId" extra to update_userRemarks, closing the screen when the response reports success.
 */
package com.ralrenix.hsy.activity.contact;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_modify_member_remarks)
public class ModifyMemberRemarksActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)               private Toolbar toolbar;
    @ViewInject(R.id.userRemarks)           private EditText userRemarks;
    @ViewInject(R.id.btnSave)               private Button btnSave;

    private String oldUserRemarks,groupUserId;

    public void modifyRemarks(){
        Log.d("------群id------", "modifyRemarks: "+groupUserId);
        Log.d("---- userRemarks----", "modifyRemarks: "+userRemarks.getText().toString());
        RequestParams params = new RequestParams("https://api.chatapp.example/im/update_userRemarks");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("id",groupUserId);
        params.addBodyParameter("userRemarks",userRemarks.getText().toString());
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Unlike the other screens' handlers, status is read at the top level of the
                    // response; any other status, or a parse failure, leaves the screen open
                    // without a message.
                    if (jsonObject.getInteger("status") == 1) {
                        finish();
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
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        oldUserRemarks = getIntent().getStringExtra("userRemarks");
        groupUserId = getIntent().getStringExtra("groupUserId");
        userRemarks.setText(oldUserRemarks);
        // Toolbar back closes without saving.
        toolbar.setNavigationOnClickListener(v->finish());
        btnSave.setOnClickListener(v -> {
            // Save needs a non-empty remark that differs from the original; e.g. unchanged text
            // shows a toast and sends nothing.
            if (userRemarks.getText().toString().length() >0) {
                if (!oldUserRemarks.equals(userRemarks.getText().toString()))
                    modifyRemarks();
                else Toast.makeText(v.getContext(), "不能与原备注名相同", Toast.LENGTH_SHORT).show();
            } else Toast.makeText(v.getContext(), "备注名不能为空", Toast.LENGTH_SHORT).show();
        });
    }
}
