/*
 * Collects a phone number for registration, makes the user drag a slider to its end before a
 * registration code is requested, then hands the number and the returned code id to
 * RegTwoActivity. Typing enables the send button. A click checks the number and swaps the button
 * for the slider bar. A drag to the maximum locks the slider and calls sendRegCode. A reply code
 * of 1 opens the next step and closes this one, while another code or a network failure calls
 * resetSlider so the user can retry.
 */
package com.ralrenix.hsy.activity.reg;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.util.PasswordValidator;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_forget_one)
public class RegOneActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

  /**
   * Despite its name this is the title text view, given its prompt once in onCreate; the slider
   * itself is the seek field.
   */
  @ViewInject(R.id.title_info)
  private TextView seekBar;

  @ViewInject(R.id.phone_number)
  private EditText mobile;

  @ViewInject(R.id.forget_btn)
  private Button forget_btn;

  @ViewInject(R.id.tv)
  private TextView hint_tv;

  @ViewInject(R.id.sb)
  private SeekBar seek;

  @ViewInject(R.id.iv_seek_done)
  private ImageView checkDone;

  @ViewInject(R.id.bar_layout)
  private RelativeLayout barLayout;

  /**
   * Original thumb drawable, kept by initSeekBar so resetSlider can put it back after
   * onProgressChanged removes it; it stays null until initSeekBar runs.
   */
  private Drawable seekThumb;

  public void initSeekBar() {
    seek.setOnSeekBarChangeListener(this);
    seek.setPadding(0, 0, 0, 0);
    seekThumb = seek.getThumb();
  }

  /**
   * Gives the slider back its thumb at 0, enabled, with the instruction text, and brings back the
   * send button in place of the slider bar.
   */
  private void resetSlider() {
    seek.setThumb(seekThumb);
    seek.setEnabled(true);
    // Setting progress to 0 runs onProgressChanged, which hides the hint, so the hint is made
    // visible again only after this call.
    seek.setProgress(0);
    checkDone.setVisibility(View.GONE);
    hint_tv.setVisibility(View.VISIBLE);
    hint_tv.setText("请按住滑块，拖动到最右边");
    hint_tv.setTextColor(Color.GRAY);
    forget_btn.setVisibility(View.VISIBLE);
    barLayout.setVisibility(View.GONE);
  }

  /**
   * Posts the number with fixed status and deptid fields and reads code, message and codeid from
   * the reply's data object.
   */
  public void sendRegCode(String mobile) {
    String url = "https://api.app.example/send/regCode";
    RequestParams params = new RequestParams(url);
    params.addBodyParameter("mobile", mobile);
    params.addBodyParameter("status", "1");
    params.addBodyParameter("deptid", "45");
    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        try {
          JSONObject jsonp = new JSONObject(result);
          JSONObject json = jsonp.getJSONObject("data");
          Log.d("------", "onSuccess: " + jsonp);
          if (json.getInt("code") == 1) {
            Toast.makeText(x.app(), json.getString("message"), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(RegOneActivity.this, RegTwoActivity.class);
            // The parameter named mobile shadows the field, so the number forwarded here is read
            // again from the EditText through RegOneActivity.this.
            intent.putExtra("mobile", RegOneActivity.this.mobile.getText().toString());
            intent.putExtra("codeId", json.getString("codeid"));
            startActivity(intent);
            // Finishing removes this screen, so going back from the code screen does not return
            // here.
            finish();
          } else {
            resetSlider();
            Toast.makeText(x.app(), json.getString("message"), Toast.LENGTH_LONG).show();
          }
        } catch (Exception e) {
          // A reply without a data object or one of its keys lands here and shows the parse
          // exception's message.
          Toast.makeText(x.app(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        resetSlider();
        Toast.makeText(x.app(), "请求失败，请重试", Toast.LENGTH_LONG).show();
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
    setTitle("新用户注册");
    seekBar.setText("请输入您需要注册的手机号");
    initSeekBar();
    mobile.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field disables the button and also puts it back in place of the slider bar, so
        // clearing the number after the slider appears hides the bar again.
        if (mobile.getText().toString().length() > 0) {
          forget_btn.setEnabled(true);
          forget_btn.setBackgroundResource(R.drawable.btn_credit_shape);
        } else {
          forget_btn.setEnabled(false);
          forget_btn.setBackgroundResource(R.drawable.btn_credit_default_shape);
          forget_btn.setVisibility(View.VISIBLE);
          barLayout.setVisibility(View.GONE);
        }

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    forget_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only a number accepted by PasswordValidator.isMobileNumber reveals the slider bar;
        // anything else keeps the button and shows a toast.
        if (PasswordValidator.isMobileNumber(mobile.getText().toString())) {
          forget_btn.setVisibility(View.GONE);
          barLayout.setVisibility(View.VISIBLE);
        } else {
          Toast.makeText(RegOneActivity.this, "手机号码不正确,请重新输入", Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Tests the bar's progress and ignores fromUser, so reaching the maximum by any means sends
    // the code; with a max of 100, a drag to 99 does nothing.
    if (seekBar.getProgress() == seekBar.getMax()) {
      hint_tv.setVisibility(View.VISIBLE);
      hint_tv.setTextColor(Color.WHITE);
      hint_tv.setText("验证成功");
      checkDone.setVisibility(View.VISIBLE);

      // Removing the thumb and disabling the bar stops further drags while the request is pending.
      // The failure branches in sendRegCode give the thumb back and re-enable it.
      seekBar.setThumb(null);
      seekBar.setEnabled(false);
      sendRegCode(mobile.getText().toString());
    } else {
      hint_tv.setVisibility(View.INVISIBLE);

    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Releasing short of the end snaps back to 0; that reset runs onProgressChanged, which hides
    // the hint, so the hint is shown again after it.
    if (seekBar.getProgress() != seekBar.getMax()) {
      seekBar.setProgress(0);
      hint_tv.setVisibility(View.VISIBLE);
      hint_tv.setTextColor(Color.GRAY);
      hint_tv.setText("请按住滑块，拖动到最右边");
    }
  }
}
