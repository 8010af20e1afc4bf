/*
 * Final registration step: takes a password twice, posts it with the mobile number, code and code
 * id passed from RegTwoActivity, and opens LoginActivity when the server reports code 1. onCreate
 * reads the three extras, shows the confirmation row and wires the field watchers and eye toggles.
 * forget checks both fields in order and sends the request only when both have at least 6
 * characters and match. Both eye toggles flip one shared visibility flag.
 */
package com.ralrenix.hsy.activity.reg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.BaseActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_forget_three)
public class RegThreeActivity extends BaseActivity {

  @ViewInject(R.id.password)
  private EditText password;

  @ViewInject(R.id.forget_btn)
  private Button login_btn;

  @ViewInject(R.id.eye_image)
  private ImageView eye_img;

  @ViewInject(R.id.email_login_form_again)
  private LinearLayout again_layout;

  @ViewInject(R.id.password_again)
  private EditText again_password;

  @ViewInject(R.id.eye_image_again)
  private ImageView eye_img_again;

  @ViewInject(R.id.title_info)
  private TextView title_info;

  /**
   * Both eye icons read and flip this one flag, so a tap acts on the last tap of either icon:
   * after the first field is shown, a tap on the second icon takes the hide branch and leaves the
   * second field masked.
   */
  private boolean isPasswordNormalShows = false;

  /**
   * mobile, code and codeId come from intent extras in onCreate and are posted unchanged; a
   * missing extra leaves the field null.
   */
  private String mobile;
  private String code;

  private String codeId;

  /**
   * Counts characters only, so "12345" fails and "123456" passes.
   */
  private boolean isPasswordValid(String password) {
    return password.length() >= 6;
  }

  public void forget(View v) {
    // Checks run in order (first field, then confirmation, then equality), and each failure shows
    // its own toast without sending anything.
    if (TextUtils.isEmpty(password.getText().toString()) || !isPasswordValid(password.getText().toString())) {
      Toast.makeText(x.app(), "密码不能为空,且不能低于6位", Toast.LENGTH_LONG).show();
    } else if (TextUtils.isEmpty(again_password.getText().toString()) || !isPasswordValid(again_password.getText().toString())) {
      Toast.makeText(x.app(), "确认密码不能为空,且不能低于6位", Toast.LENGTH_LONG).show();
    } else if (password.getText().toString().equals(again_password.getText().toString())) {
      String url = "https://api.app.example/reg/reg";
      RequestParams params = new RequestParams(url);
      params.addBodyParameter("mobile", mobile);
      params.addBodyParameter("password", password.getText().toString());
      params.addBodyParameter("code", code);
      params.addBodyParameter("codeid", codeId);
      x.http().post(params, new Callback.CommonCallback<String>() {
        @Override
        public void onSuccess(String result) {
          try {
            JSONObject jsons = new JSONObject(result);
            // data is read as a string and parsed again, so this works whether the server sends a
            // nested object or a JSON string holding one.
            JSONObject json = new JSONObject(jsons.getString("data"));
            // Compares the parsed value with the Integer 1, so a numeric 1 matches while a string
            // "1" goes to the else branch.
            if (json.get("code").equals(1)) {
              Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
              startActivity(intent);
              // The toast after finish uses the application context, so it still shows once this
              // screen closes.
              finish();
              Toast.makeText(x.app(), json.get("message").toString(), Toast.LENGTH_LONG).show();
            } else {
              Toast.makeText(x.app(), json.get("message").toString(), Toast.LENGTH_LONG).show();
            }
          } catch (Exception e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
          }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
          // Network failures show the exception text and leave the form filled in for another try.
          Toast.makeText(x.app(), ex.toString(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancelled(CancelledException cex) {
          Toast.makeText(x.app(), cex.toString(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinished() {

        }
      });
    } else {
      Toast.makeText(x.app(), "两次输入的密码不一致", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    mobile = intent.getStringExtra("mobile");

    code = intent.getStringExtra("code");
    codeId = intent.getStringExtra("codeId");
    // The confirmation row is made visible here because forget requires both fields.
    again_layout.setVisibility(View.VISIBLE);
    title_info.setText("请为您的账号设置新的密码");
    password.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each watcher looks only at its own field, so the last edit decides: clearing the
        // confirmation disables the button even while the first field has text.
        if (password.getText().toString().length() > 0) {
          login_btn.setEnabled(true);
          login_btn.setBackgroundResource(R.drawable.btn_credit_shape);
        } else {
          login_btn.setEnabled(false);
          login_btn.setBackgroundResource(R.drawable.btn_credit_default_shape);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    again_password.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (again_password.getText().toString().length() > 0) {
          login_btn.setEnabled(true);
          login_btn.setBackgroundResource(R.drawable.btn_credit_shape);
        } else {
          login_btn.setEnabled(false);
          login_btn.setBackgroundResource(R.drawable.btn_credit_default_shape);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    eye_img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // true means the text is shown, so this branch restores the masked password input type.
        if (isPasswordNormalShows) {
          eye_img.setImageDrawable(getResources().getDrawable(R.mipmap.un_select_eye));
          password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
          eye_img.setImageDrawable(getResources().getDrawable(R.mipmap.select_eye));
          password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        isPasswordNormalShows = !isPasswordNormalShows;
      }
    });
    eye_img_again.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (isPasswordNormalShows) {
          eye_img_again.setImageDrawable(getResources().getDrawable(R.mipmap.un_select_eye));
          again_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
          eye_img_again.setImageDrawable(getResources().getDrawable(R.mipmap.select_eye));
          again_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        isPasswordNormalShows = !isPasswordNormalShows;
      }
    });
  }
}
