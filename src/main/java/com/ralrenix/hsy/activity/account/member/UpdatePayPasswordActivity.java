/*
 * First of two entry screens for a new payment password. The completed code and the oldPayPassword
 * extra from the launching intent are passed to UpdatePayPasswordAgainActivity, which is started
 * for a result. When that screen returns isPay "0", the code here is cleared and a mismatch
 * message is shown. Leaving through the cancel button or the back key asks for confirmation first.
 */
package com.ralrenix.hsy.activity.account.member;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.account.forget.InputCodeLayout;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.utils.ActivityUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_check_password)
public class UpdatePayPasswordActivity extends BaseActivity {

    public void cancel(View view) {
        isLeave();
    }

    /**
     * Confirming closes both this screen and CheckPayPasswordActivity through the shared stack, so
     * the user does not land back on the check step.
     */
    public void isLeave() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("是否放弃修改支付密码？")
                .setNegativeButton("否", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("是", (dialog, which) -> {
                    dialog.dismiss();
                    ActivityStackManager.getInstance().finishActivity(CheckPayPasswordActivity.class);
                    ActivityStackManager.getInstance().finishActivity(UpdatePayPasswordActivity.class);
                })
                .create();
        alertDialog.show();
    }


    @ViewInject(R.id.inputCodeLayout)
    private InputCodeLayout inputCodeLayout;
    @ViewInject(R.id.title_info)
    private TextView title_info;
    /**
     * Old payment password, forwarded unchanged to the confirmation screen, which sends it to the
     * server.
     */
    private String oldPayPassword;
    @ViewInject(R.id.error_info)
    private TextView error_info;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the confirm screen is left without a result
        String isPay = data != null ? data.getStringExtra("isPay") : null;
        // Request and result codes are ignored and only isPay decides; any other value, including
        // null, leaves the screen as it was.
        if ("0".equals(isPay)) {
            inputCodeLayout.clear();
            error_info.setVisibility(View.VISIBLE);
            error_info.setText("密码不一致，请重新输入");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        ActivityUtils.initWindow(this);
        title_info.setText("请输入支付密码，用于支付验证");
        oldPayPassword = getIntent().getStringExtra("oldPayPassword");
        // Runs each time the code layout reports a complete entry; request code 1 is not checked
        // when the result comes back.
        inputCodeLayout.setOnInputCompleteListener(inputText -> {
            Intent intent = new Intent(this, UpdatePayPasswordAgainActivity.class);
            intent.putExtra("password", inputText);
            intent.putExtra("oldPayPassword", oldPayPassword);
            startActivityForResult(intent, 1);
        });
    }

    /**
     * The back key shows the dialog and consumes the event, so the default back handling does not
     * run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //如果返回键按下
            case KeyEvent.KEYCODE_BACK:
                isLeave();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
