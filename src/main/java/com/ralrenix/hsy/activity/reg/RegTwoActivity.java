/*
 * Second registration step: shows the masked number, runs a 60-second countdown before offering a
 * resend, and checks the code the user types. codeId starts as the id from step one, and a resend
 * through sendCode replaces it. verifyCode posts the current id with the entered code. A status of
 * 1 opens RegThreeActivity with the number, code and id and closes this screen.
 */
package com.ralrenix.hsy.activity.reg;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.forget.InputCodeLayout;
import com.ralrenix.hsy.activity.BaseActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_forget_two)
public class RegTwoActivity extends BaseActivity {

  @ViewInject(R.id.mobile)
  private TextView mobile;

  private String mobileNo;

  @ViewInject(R.id.inputCodeLayout)
  private InputCodeLayout icl;

  @ViewInject(R.id.code_info)
  private TextView code_info;

  @ViewInject(R.id.send_code)
  private TextView send_code;

  //启动定时器，每隔1秒执行一次
  public void startCountdown() {
    // 60000 ms in total with a tick every 1000 ms; integer division truncates, so 59,400 ms left
    // shows as 59 seconds.
    new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        code_info.setText("接收验证码大约需要" + (millisUntilFinished / 1000) + "秒");
      }

      @Override
      public void onFinish() {
        code_info.setText("请重新获取验证码");
        send_code.setVisibility(View.VISIBLE);
        send_code.setText("点击重新获取");
        send_code.setTextColor(getResources().getColor(R.color.gray_normal));
        // The resend link is wired only when a countdown ends; a click hides it, requests a new
        // code and starts a new countdown.
        send_code.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            send_code.setVisibility(View.GONE);
            sendCode(mobileNo);
            startCountdown();
          }
        });
      }
    }.start();
  }

  /**
   * Starts as the id passed on by RegOneActivity; sendCode overwrites it with each new id.
   */
  private String codeId;

  public void sendCode(String mobile) {
    String url = "https://api.app.example/send/regCode";
    RequestParams params = new RequestParams(url);
    // Posts the mobileNo field with the same fixed status and deptid values as RegOneActivity.
    params.addBodyParameter("mobile", mobileNo);
    params.addBodyParameter("status", "1");
    params.addBodyParameter("deptid", "45");
    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        try {
          startCountdown();
          JSONObject jsonp = new JSONObject(result);
          JSONObject json = jsonp.getJSONObject("data");
          // The completion listener reads this field when it runs, so a code entered after a
          // resend is checked against the newest id.
          codeId = json.getString("codeid");
        } catch (Exception e) {
          Toast.makeText(x.app(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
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
  }

  /**
   * Success is judged by the top-level status key here, not by a code inside data as in the send
   * calls.
   */
  public void verifyCode(final String codeId, final String code) {
    String url = "https://api.app.example/send/check_code";
    RequestParams params = new RequestParams(url);
    params.addBodyParameter("codeid", codeId);
    params.addBodyParameter("code", code);
    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        try {
          JSONObject jsonp = new JSONObject(result);
          if (jsonp.getInt("status") == 1) {
            Intent intent = new Intent(RegTwoActivity.this, RegThreeActivity.class);
            intent.putExtra("mobile", mobileNo);
            // The entered code is passed on so RegThreeActivity can post it again with the
            // password.
            intent.putExtra("code", code);
            intent.putExtra("codeId", codeId);
            startActivity(intent);
            finish();
          } else {
            Toast.makeText(x.app(), jsonp.getString("message"), Toast.LENGTH_LONG).show();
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
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    mobileNo = intent.getStringExtra("mobile");
    codeId = intent.getStringExtra("codeId");
    // Keeps characters 0–2 and 7–10, so "12345678901" shows as "123****8901"; a number shorter
    // than 11 characters or a missing extra throws here.
    mobile.setText(mobileNo.substring(0, 3) + "****" + mobileNo.substring(7, 11));

    // The countdown starts at once because RegOneActivity has already requested the first code.
    startCountdown();

    icl.setOnInputCompleteListener(
        new InputCodeLayout.OnInputCompleteListener() {
          @Override public void onInputCompleteListener(String code) {
            verifyCode(codeId,code);
          }
        });
  }
}
