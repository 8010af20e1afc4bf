/*
 * First step of changing the pay password: the user types the new code into InputCodeLayout. On
 * completion it starts UpdatePayPasswordAgainActivity for a result, passing the new code and the
 * old pay password it received. If that screen returns isPay "0", the input is cleared and a
 * mismatch message is shown so the user can retype. Back and cancel both ask whether to abandon; a
 * yes finishes CheckPayPasswordActivity and this screen through ActivityStackManager.
 */
package com.ralrenix.hsy.activity.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.account.forget.InputCodeLayout;
import com.ralrenix.hsy.manager.ActivityStackManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(value=R.layout.activity_check_password)
public class UpdatePayPasswordActivity extends BaseActivity {

    @ViewInject(R.id.inputCodeLayout)
    private InputCodeLayout codeInput;
    @ViewInject(R.id.title_info)
    private TextView titleText;
    @ViewInject(R.id.error_info)
    private TextView errorText;


    /**
     * Received from the starting intent and only forwarded to the next screen.
     */
    private String oldPayPassword;

    public void showAbandonDialog(){
        new AlertDialog.Builder(this)
                .setMessage("是否放弃修改支付密码？")
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // These calls close only screens registered in ActivityStackManager; this
                        // one registers itself in onCreate.
                        ActivityStackManager.getInstance().finishActivity(CheckPayPasswordActivity.class);
                        ActivityStackManager.getInstance().finishActivity(UpdatePayPasswordActivity.class);
                    }
                }).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back fall through to the default handling.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            showAbandonDialog();
            return true;
        }
        // The back key is consumed once the dialog opens, so the activity waits for a choice.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any result whose data carries isPay "0" counts as a
        // mismatch. A return without result data arrives as null and changes nothing.
        if(data != null && "0".equals(data.getStringExtra("isPay"))){
            codeInput.clear();
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("密码不一致，请重新输入");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("修改密码");
        ActivityStackManager.getInstance().addActivity(this);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleText.setText("请输入支付密码，用于支付验证");
        oldPayPassword = getIntent().getStringExtra("oldPayPassword");

        codeInput.setOnInputCompleteListener(new InputCodeLayout.OnInputCompleteListener() {
            @Override
            public void onInputCompleteListener(String password) {
                Intent intent = new Intent(UpdatePayPasswordActivity.this,UpdatePayPasswordAgainActivity.class);
                intent.putExtra("password",password);
                intent.putExtra("oldPayPassword",oldPayPassword);
                // Uses request code 1; the confirm screen answers with result code 1.
                startActivityForResult(intent,1);
            }
        });
    }

    /**
     * Public with a single View parameter, the shape a layout onClick attribute needs.
     */
    public void cancel(View view){
        showAbandonDialog();
    }
}
