/*
 * Lets the user look up another user by name and send that user a friend request over HTTP.
 * searchContact reads the lowercased input and calls findFriend, whose reply fills nameView and
 * the avatar and shows userLayout. addContact then refuses the logged-in chat user's own name and
 * calls sendFriendRequest, which posts nameView's text as the friend. Both requests send the
 * inherited Token as the Authorization header, and their callbacks update the screen. A request
 * therefore targets whatever name the last successful search displayed.
 */
package com.ralrenix.hsy.activity.ChatActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.util.InputUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AddContactActivity extends BaseActivity {
	private Button searchButton;
	private ImageView avatarView;
	private TextView nameView;
	private RelativeLayout userLayout;
	/**
	 * Holds the lowercased text of the latest search press, and is recorded before the empty
	 * check.
	 */
	private String lastQuery;
	private EditText editNote;
	private ProgressDialog progressDialog;

	/**
	 * 申请好友
	 */
	public void sendFriendRequest() {
		// A new dialog is made on each call and kept in the field so the callbacks can dismiss it.
		// Touching outside does not close it, so it stays until the request ends.
		progressDialog = new ProgressDialog(this);
		String stri = getResources().getString(R.string.Is_sending_a_request);
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		Log.d("我的用户名", "addFriend: "+ username);
		Log.d("好友用户名", "addFriend: "+ nameView.getText().toString());
		// The friend name comes from nameView, not from the edit box, so it is the user last shown
		// by findFriend.
		RequestParams params = new RequestParams("https://api.chatservice.example/im/add_friend");
		params.setHeader("Authorization", Token);
		params.addBodyParameter("owner_username", username);
		params.addBodyParameter("friend_username", nameView.getText().toString());

		// Both timeouts are in milliseconds, so 36000 gives 36 seconds each.
		params.setConnectTimeout(36000);
		params.setReadTimeout(36000);

		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = JSON.parseObject(result);
					progressDialog.dismiss();
					Log.d("添加好友", "onSuccess: " + jsonObject);
					// Both branches show the server's data.message, so status 1 and other values
					// look the same to the user. A reply without a data object throws here, and
					// the catch only prints it.
					if (jsonObject.getJSONObject("data").getInteger("status") == 1) {
						Toast.makeText(AddContactActivity.this, jsonObject.getJSONObject("data").getString("message"), Toast.LENGTH_LONG).show();

					} else {
						Toast.makeText(AddContactActivity.this, jsonObject.getJSONObject("data").getString("message"), Toast.LENGTH_LONG).show();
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

			// Dismissing again here covers failure and cancel, where onSuccess never ran.
			@Override
			public void onFinished() {
				progressDialog.dismiss();
			}
		});


	}


	/**
	 * The parameter hides the inherited username field, so inside this method it is the searched
	 * name, which is sent in the frind body field.
	 */
	public void findFriend(String username) {

		Log.d("friend", "onSuccess: " + username);
		RequestParams params = new RequestParams("https://api.chatservice.example/im/find_friend");
		params.setHeader("Authorization", Token);
		params.addBodyParameter("frind", username);

		params.setConnectTimeout(36000);
		params.setReadTimeout(36000);

		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = JSON.parseObject(result);

					JSONArray data = jsonObject.getJSONArray("data");
					Log.d("查找的data", "onSuccess: " + data);

					// An empty data array hides the result row and tells the user the account does
					// not exist. Otherwise only the first entry is shown.
					if (data.size() <= 0) {
						userLayout.setVisibility(View.GONE);
						new EaseAlertDialog(AddContactActivity.this, "该用户不存在").show();


					} else {
						userLayout.setVisibility(View.VISIBLE);
						nameView.setText(data.getJSONObject(0).getString("username"));
						// The avatar loads only when its value is longer than 20 characters. A
						// 12-character value leaves the image view unchanged, so it may still show
						// an earlier result's picture.
						if (data.getJSONObject(0).getString("avatar").length() > 20) {


							ImageOptions imageOptions = new ImageOptions.Builder()
									.setIgnoreGif(false)
									.setImageScaleType(ImageView.ScaleType.FIT_XY)
									.build();
							x.image().bind(avatarView, data.getJSONObject(0).getString("avatar"), imageOptions);
						}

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

	/**
	 * add contact
	 */
	public void addContact(View view) {
		// Stops a request to oneself by comparing the chat SDK's logged-in user with the name
		// shown by the search.
		if (EMClient.getInstance().getCurrentUser().equals(nameView.getText().toString())) {
			new EaseAlertDialog(this, R.string.not_add_myself).show();
			return;
		}

		sendFriendRequest();

	}

	/**
	 * back
	 */
	public void back(View view) {
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.em_activity_add_contact);
		TextView mTextView = (TextView) findViewById(R.id.add_list_friends);
		editNote = (EditText) findViewById(R.id.edit_note);
		mTextView.setText(getResources().getString(R.string.add_friend));
		String strAdd = getResources().getString(R.string.user_name);
		// Sets the user-name hint on the edit box through InputUtils and passes 14 as the limit.
		InputUtils.setHintAndLimit(editNote, strAdd, 14);
		userLayout = (RelativeLayout) findViewById(R.id.ll_user);
		nameView = (TextView) findViewById(R.id.name);
		searchButton = (Button) findViewById(R.id.search);
		avatarView = (ImageView) findViewById(R.id.avatar);
	}

	/**
	 * search contact
	 */
	public void searchContact(View v) {
		String name = editNote.getText().toString().toLowerCase();

		String saith = searchButton.getText().toString();

		// The search runs only while the button shows the button_search text. With any other label
		// a press does nothing.
		if (getString(R.string.button_search).equals(saith)) {
			lastQuery = name;
			if (TextUtils.isEmpty(name)) {
				new EaseAlertDialog(AddContactActivity.this, R.string.Please_enter_a_username).show();
				return;
			}
			findFriend(name);
		}
	}

}
