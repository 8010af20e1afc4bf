/*
 * Two-tab screen for changing the login password and the payment password. onCreate inflates both
 * tab layouts into the TabHost's shared content area and adds the two tabs. refreshTabColors
 * recolors the tab labels on each change. Selecting the payment tab wires up the "forgot" link and
 * queries the member record. The activity then sends the user to verification if the member is not
 * verified, or to payment-password creation if none is set, and closes in either case. onModifyOk
 * and onModifyPayOk check their tab's three fields, post old and new values with Token, and close
 * on a success response.
 */
package com.ralrenix.hsy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.real.MemberRealActivity;
import com.ralrenix.hsy.utils.PasswordUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_password)
public class PasswordActivity extends BaseActivity {
	@ViewInject(R.id.tabhost)
	private TabHost tabHost;

	/**
	 * Labels created by setIndicator(String) have their title TextView under android.R.id.title.
	 * The current tab's label turns blue and the others black, and each tab's background is reset.
	 */
	private void refreshTabColors() {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View v = tabHost.getTabWidget().getChildAt(i);
			TextView tv = (TextView) v.findViewById(android.R.id.title);
			tv.setTextColor(tabHost.getCurrentTab() == i ? getResources().getColor(R.color.btn_buy_bule) : getResources().getColor(R.color.black));
			v.setBackgroundResource(R.drawable.menu_tab_selector);
		}
	}
	public void onCancel(View v){
		// Result code 0 equals RESULT_CANCELED, so a caller started for a result sees the change
		// as abandoned.
		setResult(0);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("修改密码");
		this.tabHost.setup();
		// Both layouts share one content container, so the ids passed to setContent below must
		// exist in these two layouts.
		LayoutInflater.from(this).inflate(R.layout.tab_modify_password, tabHost.getTabContentView());
		LayoutInflater.from(this).inflate(R.layout.tab_modify_paypass, tabHost.getTabContentView());
		tabHost.addTab(tabHost.newTabSpec("modify_password").setIndicator("修改登录密码").setContent(R.id.tab_password));
		tabHost.addTab(tabHost.newTabSpec("modify_paypass").setIndicator("修改支付密码").setContent(R.id.tab_paypass));
		// Runs once here because the change listener is only attached afterwards and does not fire
		// for the first tab.
		refreshTabColors();
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// The tab ids compared here must match the tags given to newTabSpec.
				if (tabId.equals("modify_password")) {
					refreshTabColors();
				}
				if (tabId.equals("modify_paypass")) {
					refreshTabColors();
					// The link is found through the activity because both tabs live in one view
					// hierarchy. The listener is set again each time this tab is selected.
					TextView tvForgot = (TextView) findViewById(R.id.forgot);
					tvForgot.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getApplicationContext(), CreatePayPassActivity.class);
							startActivity(intent);
						}
					});
					// The member check repeats on every switch to the payment tab.
					RequestParams params = new RequestParams("https://api.store.example/member");
					params.setHeader("Authorization", Token);
					params.setConnectTimeout(36000);
					params.setReadTimeout(36000);
					x.http().post(params,new Callback.CommonCallback<String>(){

						@Override
						public void onCancelled(CancelledException e) {}

						@Override
						public void onError(Throwable e, boolean isOnCallback) {}

						@Override
						public void onFinished() {
						}

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject res = new JSONObject(result);
								JSONObject data = res.getJSONObject("data");
								// isReal is compared as text, so any value other than "1", such as
								// "0", redirects to verification. A missing key throws and shows
								// the exception message instead.
								if (!data.getString("isReal").equals("1")) {
									Intent intent = new Intent(getApplicationContext(), MemberRealActivity.class);
									startActivity(intent);
									Toast.makeText(x.app(), "未实名！请先实名！", Toast.LENGTH_LONG).show();
									finish();
									return;
								}
								// An empty paysalt is treated as no payment password yet, so the
								// user goes to the creation screen.
								if (data.getString("paysalt").length() == 0) {
									Intent intent = new Intent(getApplicationContext(), CreatePayPassActivity.class);
									startActivity(intent);
									Toast.makeText(x.app(), "未设置支付密码", Toast.LENGTH_LONG).show();
									finish();
									return;
								}
							} catch (Exception e) {
								Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();	}
						}
					});
				}
			}
		});
	}

	public void onModifyOk(View v){
		EditText old_password = ((EditText) PasswordActivity.this.findViewById(R.id.old_password));
		EditText new_password = ((EditText) PasswordActivity.this.findViewById(R.id.new_password));
		EditText confirm_new_password = ((EditText) PasswordActivity.this.findViewById(R.id.confirm_new_password));
		// All three fields must be non-empty and the new entries must match. The old password is
		// only checked by the server.
		if (old_password.getText().toString().length() == 0 || new_password.getText().toString().length() == 0 || confirm_new_password.getText().toString().length() == 0) {
			Toast.makeText(x.app(), "密码不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		if (!new_password.getText().toString().equals( confirm_new_password.getText().toString())) {
			Toast.makeText(x.app(), "确认密码不一致！", Toast.LENGTH_LONG).show();
			return;
		}
		RequestParams params = new RequestParams("https://api.store.example/member/ModifyPass");
		params.setHeader("Authorization", Token);
		params.addBodyParameter("oldpass", old_password.getText().toString());
		params.addBodyParameter("password", new_password.getText().toString());
		params.setConnectTimeout(36000);
		params.setReadTimeout(36000);
		x.http().post(params,new Callback.CommonCallback<String>(){

			@Override
			public void onCancelled(CancelledException e) {}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // "data" is read as a string and parsed again, so this works whether the
                    // server sends an object or JSON text.
                    JSONObject res = new JSONObject(jsonObject.getString("data"));
                    // A status of "0" keeps the form open with an error prefix. Any other status
                    // shows the message and closes.
                    if (res.getString("status").equals("0")){
                        Toast.makeText(x.app(), "错误:"+res.getString("message"), Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(x.app(), "  "+res.getString("message"), Toast.LENGTH_LONG).show();
                        PasswordActivity.this.finish();
                    }
                } catch (Exception e) {}

            }
        });
	}

	public void onModifyPayOk(View v) {
		EditText old_pay = ((EditText) PasswordActivity.this.findViewById(R.id.old_paypass));
		EditText new_pay = ((EditText) PasswordActivity.this.findViewById(R.id.new_paypass));
		EditText confirm_new_pay = ((EditText) PasswordActivity.this.findViewById(R.id.confirm_new_paypass));
		if (old_pay.getText().toString().length() == 0 || new_pay.getText().toString().length() == 0 || confirm_new_pay.getText().toString().length() == 0) {
			Toast.makeText(x.app(), "密码不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		if (!new_pay.getText().toString().equals(confirm_new_pay.getText().toString())) {
			Toast.makeText(x.app(), "确认密码不一致！", Toast.LENGTH_LONG).show();
			return;
		}
		// Only the new payment password goes through PasswordUtils; the old one is sent as typed.
		if (!PasswordUtils.isValidPayPass(new_pay.getText().toString())) {
			Toast.makeText(x.app(), "支付密码必须为6位数字！", Toast.LENGTH_LONG).show();
			return;
		}
		RequestParams params = new RequestParams("https://api.store.example/member/ModifyPayPass");
		params.setHeader("Authorization", Token);
		params.addBodyParameter("oldPayPass", old_pay.getText().toString());
		params.addBodyParameter("payPass", new_pay.getText().toString());
		params.setConnectTimeout(36000);
		params.setReadTimeout(36000);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException e) {
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
                    JSONObject res = new JSONObject(jsonObject.getString("data"));
                    // Unlike the login-password handler, only status "1" closes the screen. Every
                    // other status shows the server message and keeps the form open.
                    if (res.getString("status").equals("1")){
                        Toast.makeText(x.app(), res.getString("message"), Toast.LENGTH_LONG).show();
						PasswordActivity.this.finish();
                    }else{
                        Toast.makeText(x.app(), res.getString("message"), Toast.LENGTH_LONG).show();
                    }
				} catch (Exception e) {
				}
			}
		});
	}
}
