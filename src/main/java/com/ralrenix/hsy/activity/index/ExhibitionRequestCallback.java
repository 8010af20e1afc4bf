/*
 * Fills the exhibition screen from one JSON response. It first stores the user's sign-up status on
 * the activity and sets the action button from it. It then fills the floor-plan image, name,
 * dates, address and intro fields, hands the area list to the activity, and loads the detail HTML
 * into the web view. It also wires the two tabs that swap between the info scroll view and the web
 * view. Every step runs inside one try block, so an exception stops the remaining steps and is
 * only printed.
 */
package com.ralrenix.hsy.activity.index;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import com.bumptech.glide.Glide;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.utils.BigImage;
import com.ralrenix.hsy.utils.ConfirmDialog;

import org.xutils.common.Callback;

/**
 * 展会相关数据 Callback
 */
class ExhibitionRequestCallback implements Callback.CommonCallback<String> {
    final ExhibitionActivity activity;

    ExhibitionRequestCallback(ExhibitionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = JSON.parseObject(result);
            JSONObject data = object.getJSONObject("data");
            // The status is stored on the activity before the branch runs: 0 and 2 offer sign-up,
            // 1 shows the booth number and 3 shows review. Any other value leaves the button as it
            // was.
            activity.pendingCount = data.getInteger("isSign");
            Log.d("===checkStatus===", "onSuccess: "+activity.pendingCount);
            if (activity.pendingCount == 0 || activity.pendingCount == 2){
                activity.okButton.setText("报名");
                activity.okButton.setOnClickListener(v -> {
                    // The dialog only tells the user where to apply; confirming it just closes it.
                    new ConfirmDialog(v.getContext(), R.style.dialog, "请到商户端后台申请参展", (dialog, confirm) -> {
                        if (confirm){
                            dialog.dismiss();
                        }
                    }).setTitleText("提示").show();
                });
            }else if (activity.pendingCount == 1){  // 已报名
                activity.okButton.setText("您的摊位号："+data.getString("boothName"));
            }else if (activity.pendingCount == 3){  // 审核中
                activity.okButton.setText("审核中");
                // The gray background marks the in-review state.
                activity.okButton.setBackgroundColor(Color.GRAY);
            }
            final JSONObject exhibition = data.getJSONObject("exhibition");
            final JSONArray areaArray = exhibition.getJSONArray("exAreaArray");
            Log.d("===exAreaArray===", "onSuccess: "+areaArray);
            // The plan image loads only when the URL is non-empty, but the click listener below is
            // set either way and passes the raw value to BigImage under the avatar key.
            if (exhibition.getString("planeFigure") != null && exhibition.getString("planeFigure").length() > 0){
                Glide.with(activity).load(exhibition.getString("planeFigure")).into(activity.avatarView);
            }
            activity.avatarView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), BigImage.class);
                intent.putExtra("avatar", exhibition.getString("planeFigure"));
                activity.startActivity(intent);
            });
            // Each tab listener highlights its own tab, resets the other to black and shows only
            // its own pane.
            activity.infoTab.setOnClickListener(v -> {
                activity.infoTab.setTextColor(v.getContext().getResources().getColor(R.color.hsy_icon_select));
                activity.detailTab.setTextColor(v.getContext().getResources().getColor(R.color.black));
                activity.infoScrollView.setVisibility(View.VISIBLE);
                activity.detailWebView.setVisibility(View.GONE);
            });
            activity.detailTab.setOnClickListener(v -> {
                activity.detailTab.setTextColor(v.getContext().getResources().getColor(R.color.hsy_icon_select));
                activity.infoTab.setTextColor(v.getContext().getResources().getColor(R.color.black));
                activity.detailWebView.setVisibility(View.VISIBLE);
                activity.infoScrollView.setVisibility(View.GONE);
            });
            activity.exhibitionNameView.setText(exhibition.getString("exhibitionName"));
            activity.startDateView.setText(exhibition.getString("startTime"));
            activity.endDateView.setText(exhibition.getString("endTime"));
            activity.addressView.setText(exhibition.getString("address"));
            activity.synopsisView.setText(exhibition.getString("intro"));
            // The activity renders the areas from the array exactly as it was parsed.
            activity.loadAreas(areaArray);
            WebSettings settings = activity.detailWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setBlockNetworkImage(false);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(false);
            // Loads the detailIntro HTML string directly, with no base URL and UTF-8 encoding.
            activity.detailWebView.loadDataWithBaseURL(null, exhibition.getString("detailIntro"), "text/html", "utf-8", null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors and cancellation are only logged; the screen keeps whatever state it already had.
        Log.d("===onError===", "Cancelled: "+ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Log.d("===onCancelled===", "Cancelled: "+cex);
    }

    @Override
    public void onFinished() {

    }
}
