/*
 * First step of password recovery: the user types a phone number, the server is asked whether that
 * number is registered, and only then is a slider shown that must be dragged fully right to go on.
 * The text watcher gates the button. The button's click runs local phone validation and then the
 * POST, and a positive answer swaps the button for the slider layout. The slider callbacks reset
 * an incomplete drag and, on a full drag, start ForgetTwoActivity with the phone and the isLogin
 * flag and finish this screen.
 */
package com.ralrenix.hsy.activity.account.forget;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.util.PasswordValidator;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 忘记密码页一
 *
 */
@ContentView(R.layout.activity_forget_one)
public class ForgetOneActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    // 视图组件声明
    @ViewInject(R.id.phone_number)
    private EditText phoneEdit;              // 手机号码输入框
    @ViewInject(R.id.forget_btn)
    private Button forgetButton;             // 忘记密码按钮
    @ViewInject(R.id.tv)
    private TextView tipText;                // 提示文本
    @ViewInject(R.id.sb)
    private SeekBar seekBar;                 // 滑动条
    @ViewInject(R.id.iv_seek_done)
    private ImageView doneImage;             // 完成图标
    @ViewInject(R.id.bar_layout)
    private RelativeLayout barLayout;        // 滑动条布局
    /**
     * Read once from the launching intent and only passed on to the next screen; it defaults to
     * false when the extra is absent.
     */
    private boolean isLogin = false;         // 是否登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("忘记密码");
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        // 添加当前Activity到Activity收集器中
        ActivityStackManager.getInstance().addActivity(this);
        Log.d("===是否登录===", "==========one=========: " + isLogin);
        setupSeekBar();  // 初始化滑动条

        // 监听手机号输入框的变化
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 根据手机号输入框内容长度设置按钮状态和背景
                if (phoneEdit.getText().toString().length() > 0) {
                    forgetButton.setEnabled(true);
                    forgetButton.setBackgroundResource(R.drawable.btn_credit_shape);
                } else {
                    forgetButton.setEnabled(false);
                    forgetButton.setBackgroundResource(R.drawable.btn_credit_default_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 设置按钮的点击监听事件
        forgetButton.setOnClickListener(this::onNextClick);

    }

    /**
     * 按钮点击事件处理方法
     */
    private void onNextClick(View view) {
        // Validation runs before any network call, so a number that fails it never reaches the
        // server and only shows the toast.
        if (PasswordValidator.isValidPhone(phoneEdit.getText().toString())) {
            checkPhoneRegistered(); // 验证手机号是否存在
        } else {
            Toast.makeText(this, "手机号码不正确,请重新输入", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 设置滑块条件并初始化滑动条
     */
    public void setupSeekBar() {
        // 滑块条件: 必须拖动滑块到最右边,否则无法进行下一步
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setPadding(0, 0, 0, 0);
    }

    /**
     * 检查手机号是否存在
     */
    public void checkPhoneRegistered() {
        //使用 RequestParams 对象发送 POST 请求
        RequestParams params = new RequestParams("https://api.demo-host.example/member/member_is_exists");
        params.addBodyParameter("phone", phoneEdit.getText().toString());
        //设置请求超时时间(连接超时,读取超时)
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        //发送请求并处理响应
        x.http().post(params, new Callback.CommonCallback<String>() {
            /**
             * 处理成功的响应
             * @param result 响应结果
             */
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // getInteger returns a boxed value, so a missing data object or isExists field
                    // throws here; the catch below then leaves the screen unchanged.
                    int isExists = dataObject.getInteger("isExists");
                    // Any value other than 1, including 0, is treated as not registered.
                    if (isExists == 1) {
                        // 手机号存在
                        forgetButton.setVisibility(View.GONE);
                        barLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(ForgetOneActivity.this, "此手机号未注册", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 处理错误的响应
             * @param ex 异常
             * @param isOnCallback 是否在回调中
             */
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            /**
             * 处理取消的响应
             * @param cex 异常
             */
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            /**
             * 处理完成的响应
             */
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 滑块滑动回调里根据滑动进度,选择对应的显示内容
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This reads the bar's own progress rather than the argument, and it also fires for
        // programmatic changes, such as the reset to 0 in onStopTrackingTouch, which lands in the
        // else branch.
        if (seekBar.getProgress() == seekBar.getMax()) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setTextColor(Color.WHITE);
            tipText.setText("验证成功");
            doneImage.setVisibility(View.VISIBLE);
            // Removing the thumb and disabling the bar keeps a completed drag from being moved
            // back before finish takes effect.
            seekBar.setThumb(null);
            seekBar.setEnabled(false);
            Intent intent = new Intent(this, ForgetTwoActivity.class);
            intent.putExtra("mobile", phoneEdit.getText().toString());
            // isLogin is forwarded unchanged from this screen's own intent.
            intent.putExtra("isLogin", isLogin);
            startActivity(intent);
            finish();

        } else {
            tipText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A release anywhere short of max, e.g. progress 95 of max 100, counts as a failed
        // attempt, and the drag must start over from 0.
        if (seekBar.getProgress() != seekBar.getMax()) {
            // The reset comes before the hint is shown because setProgress(0) calls
            // onProgressChanged, whose else branch hides tipText; the lines after it make the hint
            // visible again.
            seekBar.setProgress(0);
            tipText.setVisibility(View.VISIBLE);
            tipText.setTextColor(Color.GRAY);
            tipText.setText("请按住滑块，拖动到最右边");
        }


    }
}
