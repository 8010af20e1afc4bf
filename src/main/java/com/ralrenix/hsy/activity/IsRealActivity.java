/*
 * Shows the signed-in user's enterprise account as a label/value list. loadAccountInfo posts to
 * the account endpoint with the inherited Token and passes data.enterpriseAccount to
 * showAccountInfo. showAccountInfo turns six fields into rows keyed "item_text" and "item_value"
 * and binds them through AccountInfoAdapter. Parse failures are only printed, and errors or
 * cancellation leave the list empty.
 */
package com.ralrenix.hsy.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.adapter.AccountInfoAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 显示已实名企业的相关信息
 */
@ContentView(R.layout.activity_is_real)
public class IsRealActivity extends BaseActivity {
	@ViewInject(R.id.real)
	private ListView listView;
	private AccountInfoAdapter adapter;

	public void loadAccountInfo(){
		RequestParams params = new RequestParams("https://api.store.example/real/get_my_account_info");
		params.setHeader("Authorization", Token);
		// 36000 ms means 36 seconds for connecting and again for reading.
		params.setConnectTimeout(36000);
		params.setReadTimeout(36000);
		x.http().post(params,new Callback.CommonCallback<String>(){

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
					JSONObject res = new JSONObject(result);
					JSONObject enterpriseAccount = res.getJSONObject("data").getJSONObject("enterpriseAccount");
					showAccountInfo(enterpriseAccount);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}}
		);

	}

	/**
	 * Rows are built in a fixed order. If a field is missing, getString throws and the remaining
	 * rows are skipped. The adapter is still bound after the catch, so if "legal" is missing, the
	 * first three rows still show.
	 */
	public void showAccountInfo(JSONObject res){
		JSONArray arry = new JSONArray();
		try {
			JSONObject item1 = new JSONObject();
			item1.put("item_text", "企业名称");
			item1.put("item_value", res.getString("enterpriseName"));
			arry.put(item1);
			JSONObject item2 = new JSONObject();
			item2.put("item_text", "证件类型");
			item2.put("item_value", res.getString("enterType"));
			arry.put(item2);
			JSONObject item3 = new JSONObject();
			item3.put("item_text", "企业证件号");
			item3.put("item_value", res.getString("enterpriseRegistrationNo"));
			arry.put(item3);
			JSONObject item4 = new JSONObject();
			item4.put("item_text", "法人姓名");
			item4.put("item_value", res.getString("legal"));
			arry.put(item4);
			JSONObject item5 = new JSONObject();
			item5.put("item_text", "法人身份证");
			item5.put("item_value", res.getString("legalIdCardNo"));
			arry.put(item5);
			JSONObject item6 = new JSONObject();
			item6.put("item_text", "法人手机号");
			item6.put("item_value", res.getString("mobile"));
			arry.put(item6);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter = new AccountInfoAdapter(this );
		adapter.setData(arry);
		listView.setAdapter(adapter);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("用户已实名");
		// Only exceptions thrown while the request is being started reach this catch and close the
		// screen; the response is handled later in the callback.
		try {
			loadAccountInfo();
		} catch (Exception e) {
			finish();
			e.printStackTrace();
		}
	}
}
