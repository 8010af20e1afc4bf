/*
 * Drives the member center screen: it shows either the signed-in user's header or a login prompt,
 * builds a menu filtered by role, opens order lists by status and lets the user replace the
 * avatar. onViewCreated builds the menu and loads member info once whatever the login state, and
 * onResume repeats both whenever the user is logged in. The avatar flow chains activity results by
 * request code: 0 for an album pick and 1 for a camera shot both lead to a crop started with code
 * 2, whose output is compressed and uploaded. imageUri carries the file from step to step.
 */
package com.ralrenix.hsy.cart;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.SettingActivity;
import com.ralrenix.hsy.activity.order.OrderTableListActivity;
import com.ralrenix.hsy.adapter.MemberMenuAdapter;
import com.ralrenix.hsy.common.menu.MenuItemBuilder;
import com.ralrenix.hsy.common.menu.MenuParser;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.utils.DensityUtils;
import com.ralrenix.hsy.utils.FileUtils;
import com.ralrenix.hsy.utils.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import com.bumptech.glide.Glide;
import id.zelory.compressor.Compressor;

@ContentView(R.layout.fragment_member)
public class MemberFragment extends BaseFragment {
	/**
	 * Saved in onViewCreated; onActivityResult and the logged-out branch of onResume use it, so
	 * they need the view to exist first.
	 */
	Context context;
	public Dialog bottomDialog;
	/**
	 * Holds the camera output Uri after takePhoto, then the crop output Uri once a crop starts;
	 * case 2 of onActivityResult reads the latter.
	 */
	public Uri imageUri;
	/**
	 * Static, so it is shared by every instance of this fragment; takePhoto overwrites it on each
	 * shot taken while storage is mounted.
	 */
	public static File photoFile;
	/**
	 * One icon per menu row by index; initMenu fills all eight slots, so the menu resources must
	 * not define more than eight rows.
	 */
	public Integer[] menuImages = new Integer[8];
	@ViewInject(R.id.login_or_register)
	TextView login_or_register;
	@ViewInject(R.id.rl_user_info)
	RelativeLayout rl_user_info;
	@ViewInject(R.id.list_member)
	RecyclerView list_member;
	@ViewInject(R.id.tv_real_status)
	TextView realStatusView;
	@ViewInject(R.id.tv_user_name)
	TextView userNameView;
	@ViewInject(R.id.iv_member_avatar)
	RoundImageView avatarView;
	@ViewInject(R.id.setBtn)
	ImageView setBtn;
	@ViewInject(R.id.orderAll)
	TextView orderAll;
	@ViewInject(R.id.order_pay)
	LinearLayout order_pay;
	@ViewInject(R.id.order_package)
	LinearLayout order_package;
	@ViewInject(R.id.order_pick_package)
	LinearLayout order_pick_package;
	@ViewInject(R.id.order_evaluate)
	LinearLayout order_evaluate;
	@ViewInject(R.id.order_success)
	LinearLayout order_success;
	@ViewInject(R.id.orderName)
	TextView orderName;
	@ViewInject(R.id.btn_go_auth)
	Button goAuthButton;

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void lazyLoad() {

	}

	public void showAvatarDialog() {
		bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_content_circle, null);
		bottomDialog.setContentView(contentView);
		// The cast works because setContentView has already placed the view in the dialog's
		// content frame, which gives it margin-capable layout params; read before that call, they
		// would be absent.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView
				.getLayoutParams();
		// The sheet width is the screen width in pixels less the 16dp value from DensityUtils,
		// which leaves a gap at the sides.
		layoutParams.width = getResources().getDisplayMetrics().widthPixels
				- DensityUtils.dpToPx(getContext(), 16f);
		layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 8f);
		contentView.setLayoutParams(layoutParams);
		bottomDialog.setCanceledOnTouchOutside(true);
		bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
		bottomDialog.getWindow().setWindowAnimations(
				R.style.BottomDialog_Animation);
		bottomDialog.show();
		TextView camera_btn = contentView.findViewById(R.id.camera_btn);
		TextView album_btn = contentView.findViewById(R.id.album_btn);
		camera_btn.setOnClickListener(v -> {
			takePhoto();
			bottomDialog.cancel();
		});
		album_btn.setOnClickListener(v -> {
			Intent intent0 = new Intent(Intent.ACTION_PICK, null);
			intent0.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent0, 0);
			bottomDialog.cancel();
		});
	}

	/**
	 * Only a logged-in user with an unexpired token reaches the order list; index is sent as
	 * "orderStatus", with 5 from the all-orders link and 0 to 4 from the five status shortcuts.
	 */
	public void openOrderList(View v, Integer index) {
		if (UserSession.isLoggedIn() && !UserSession.isTokenExpired()) {
			Intent intent = new Intent(v.getContext(),
					OrderTableListActivity.class);
			intent.putExtra("orderStatus", index);
			startActivity(intent);
		} else {
			DensityUtils.promptLogin(v.getContext());
		}
	}

	/**
	 * 选择拍照
	 */
	public void takePhoto() {
		int systemseting = Build.VERSION.SDK_INT;
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// Without mounted storage, no output Uri is attached and imageUri keeps its previous
		// value.
		if (isSdCardMounted()) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy_MM_dd_HH_mm_ss");
			// The file is named from the current time down to the second and placed in the storage
			// root, so two shots in the same second get the same name.
			String timsstamp = format.format(new Date());
			photoFile = new File(Environment.getExternalStorageDirectory(),
					timsstamp + ".jpg");
			if (systemseting < 24) {
				imageUri = Uri.fromFile(photoFile);
			} else {
				ContentValues values = new ContentValues(1);
				values.put(MediaStore.Images.Media.DATA,
						photoFile.getAbsolutePath());
				// Without write permission the method stops here with a toast, so no camera opens
				// and imageUri is left unchanged.
				if (ContextCompat.checkSelfPermission(getContext(),
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(getContext(), "请开启存储权限", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				imageUri = getActivity().getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		}
		startActivityForResult(intent, 1);
	}

	// 获取菜单
	public void initMenu() {
		// Row i of member_center supplies the title at [0], member_action entry i the last addItem
		// argument and menuImages[i] the icon, so the three must line up by index.
		String[] menuTexts = getResources().getStringArray(R.array.member_action);
		String[][] menuDatas = MenuParser.parse(getResources().getStringArray(R.array.member_center));
		JSONArray menuItems = new JSONArray();
		menuImages[0] = R.mipmap.member_order;
		menuImages[1] = R.mipmap.member_money;
		menuImages[2] = R.mipmap.member_collection;
		menuImages[3] = R.mipmap.member_demand;
		menuImages[4] = R.mipmap.member_coupon;
		menuImages[5] = R.mipmap.member_recommend;
		menuImages[6] = R.mipmap.member_customer;
		menuImages[7] = R.mipmap.member_set;
		for (int idx = 0; idx < menuDatas.length; idx++) {
			switch (menuDatas[idx][0]) {
				case "系统设置":
					MenuItemBuilder.addItem(menuItems, menuImages[idx], menuDatas[idx][0], "", menuTexts[idx]);
					break;
				case "退出系统":
					MenuItemBuilder.addItem(menuItems, menuImages[idx], menuDatas[idx][0], "", menuTexts[idx]);
					break;
				default:
					MenuItemBuilder.addItem(menuItems, menuImages[idx], menuDatas[idx][0], "", menuTexts[idx]);
					break;

			}
		}
		Log.d("===菜单===", "initMenu: " + menuItems);
		MemberMenuAdapter adapter = new MemberMenuAdapter(getContext());
		Log.d("前端角色", "onSuccess: " + frole);

		// Roles 8, 9, 10 and 20 only drop rows: 20 loses the DemandActivity row, and the other
		// three lose both the DemandActivity and RecommendActivity rows.
		if (Integer.parseInt(frole) == 8 || Integer.parseInt(frole) == 9 || Integer.parseInt(frole) == 10||Integer.parseInt(frole) == 20) {
			if (Integer.parseInt(frole) == 20) {
				for (int i = 0; i < menuItems.size(); i++) {
					try {
						if (menuItems.getJSONObject(i).getString("action").equals("com.ralrenix.hsy.activity.demand.DemandActivity")) {
							// fluentRemove deletes in place and returns the same array, so
							// menuItems keeps pointing at one list.
							menuItems = menuItems.fluentRemove(i);
						}
					} catch (Exception e) {
						// Any failure reading a row, such as a missing "action" giving null, is
						// printed, and the loop goes on with the next index.
						e.printStackTrace();
					}
				}
			}else {
				for (int i = 0; i < menuItems.size(); i++) {
					try {
						if (menuItems.getJSONObject(i).getString("action").equals("com.ralrenix.hsy.activity.demand.DemandActivity")) {
							menuItems = menuItems.fluentRemove(i);
						}
						if (menuItems.getJSONObject(i).getString("action").equals("com.ralrenix.hsy.activity.account.member.RecommendActivity")) {
							menuItems = menuItems.fluentRemove(i);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} else {
			// Every other role keeps the DemandActivity row. Role 1 relabels it 采购需求 and drops the
			// purchaserOrder row, role 2 relabels it 报价方案, and all of them drop the
			// RecommendActivity row.
			for (int i = 0; i < menuItems.size(); i++) {
				try {
					Log.d("==长度==", "initMenu: " + menuItems.size());
					if (Integer.parseInt(frole) == 1) {
						if(menuItems.getJSONObject(i).getString("action").equals("com.ralrenix.hsy.activity.demand.DemandActivity")) {
							menuItems.getJSONObject(i).put("item_text","采购需求");
						}
						if(menuItems.getJSONObject(i).getString("action").equals("purchaserOrder")) {
							menuItems = menuItems.fluentRemove(i);
						}
					}else if(Integer.parseInt(frole)==2){
						if(menuItems.getJSONObject(i).getString("action").equals("com.ralrenix.hsy.activity.demand.DemandActivity")) {
							menuItems.getJSONObject(i).put("item_text","报价方案");
						}
					}
					if(menuItems.getJSONObject(i).getString("action").equals("com.ralrenix.hsy.activity.account.member.RecommendActivity")) {
						menuItems = menuItems.fluentRemove(i);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		list_member.setAdapter(adapter);
		list_member.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		list_member.setLayoutManager(layoutManager);
		list_member.setNestedScrollingEnabled(false);
		// Rows are added only after the adapter and layout manager are in place; each call makes a
		// fresh adapter, so rows from an earlier call are not carried over.
		adapter.addToList(menuItems);

	}


	// 绑定事件
	public void bindClickListeners() {
		// Each call replaces the earlier listeners rather than adding more, so the repeated call
		// from onResume leaves one listener per view.
		setBtn.setOnClickListener(v->{
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
		});
		orderAll.setOnClickListener(v -> {
			openOrderList(v, 5);
		});
		order_pay.setOnClickListener(v -> {
			openOrderList(v, 0);
		});
		order_package.setOnClickListener(v -> {
			openOrderList(v, 1);
		});
		order_pick_package.setOnClickListener(v -> {
			openOrderList(v, 2);
		});
		order_evaluate.setOnClickListener(v -> {
			openOrderList(v, 3);
		});
		order_success.setOnClickListener(v -> {
			openOrderList(v, 4);
		});
	}

	// 获取会员信息
	public void loadMemberInfo() {
		RequestParams params = new RequestParams("https://api.shop.example/member");
		params.setHeader("Authorization", UserSession.getToken());
		params.setConnectTimeout(36000);
		params.setReadTimeout(36000);
		x.http().post(params, new UserInfoCallback2(this));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = view.getContext();
		BaseFragment.verifyStoragePermissions(getActivity());
		if(Integer.parseInt(frole)==1){
			orderName.setText("采购订单");
		}else if(Integer.parseInt(frole)==2){
			orderName.setText("销售订单");
		}
		initMenu();
		loadMemberInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("onActivityResult", "requestCode: "+requestCode + "resultCode: "+resultCode);
		switch (requestCode){
			case 0:
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				// An album pick goes straight to the system crop action, which writes crop.jpg to
				// the storage root and returns as request code 2.
				Intent intent0 = new Intent("com.android.camera.action.CROP");
				intent0.setDataAndType(data.getData(), "image/*");
				intent0.putExtra("scale", true);
				File file = new File(Environment.getExternalStorageDirectory(),
						"crop.jpg");
				imageUri = Uri.fromFile(file);
				intent0.putExtra(MediaStore.EXTRA_OUTPUT,
						imageUri);
				startActivityForResult(intent0, 2);
				break;
			case 1:
				if (resultCode != Activity.RESULT_OK) {
					return;
				} else {
					Intent intent1 = new Intent("com.android.camera.action.CROP");
					// Crops the camera photo through the imageUri set in takePhoto, then points
					// imageUri at crop.jpg so that case 2 reads the cropped result.
					intent1.setDataAndType(imageUri, "image/*");
					intent1.putExtra("scale", true);
					// 裁剪后的图片Uri路径
					File file1 = new File(Environment.getExternalStorageDirectory(),
							"crop.jpg");
					imageUri = Uri.fromFile(file1);
					intent1.putExtra(
							MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent1, 2);
				}
				break;
			case 2:
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				try {
					// The cropped file is compressed to a bitmap, and its bytes are posted as the
					// "file" field with a null content type; AvatarUploadCallback handles the
					// reply, and an IOException is printed with nothing uploaded.
					File realFile = FileUtils.uriToFile(context, imageUri);
					Bitmap bitmap = new Compressor(context).compressToBitmap(realFile);
					RequestParams params = new RequestParams("https://api.shop.example/member/avatar");
					params.setHeader("Authorization", UserSession.getToken());
					params.addBodyParameter("file", FileUtils.bitmapToBytes(bitmap), null);
					params.setConnectTimeout(36000);
					params.setReadTimeout(36000);
					x.http().post(params, new AvatarUploadCallback(this));
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		if (UserSession.isLoggedIn() && !UserSession.isTokenExpired()) {
			login_or_register.setVisibility(View.GONE);
			rl_user_info.setVisibility(View.VISIBLE);
			avatarView.setOnClickListener(v -> {
				showAvatarDialog();
			});
			initMenu();
			loadMemberInfo();
		} else {
			// 已登出
			login_or_register.setVisibility(View.VISIBLE);
			// Logged out, the avatar shows the app icon, the name and status are cleared, and
			// tapping the avatar asks the user to log in instead of opening the picker.
			Glide.with(context).load(Integer.valueOf(R.mipmap.hsy_app_icon)).into(avatarView);
			userNameView.setText("");
			realStatusView.setText("");
			goAuthButton.setVisibility(View.GONE);
			rl_user_info.setVisibility(View.GONE);
			login_or_register.setOnClickListener(v -> {
				Intent intent = new Intent(v.getContext(), LoginActivity.class);
				startActivity(intent);
			});
			avatarView.setOnClickListener(v -> {
				DensityUtils.promptLogin(v.getContext());
			});
		}
		bindClickListeners();
	}

}
