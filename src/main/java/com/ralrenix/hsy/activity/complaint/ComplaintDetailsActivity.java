/*
 * Shows one complaint, fetched by the id passed in the launching Intent, and lets the user
 * withdraw it. onCreate stores the complaintId extra and calls initData, which posts the detail
 * request with the base class's Token and fills the views from the response. initData also loads
 * the image when there is a usable URL, shows the button row only for status 1 and wires the
 * cancel button. That button opens a confirmation dialog whose positive choice calls cancel, which
 * reuses the stored complaintId and closes the screen when the service reports status 1. Both
 * requests read complaintId, so it must be set before either runs.
 */
package com.ralrenix.hsy.activity.complaint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_complaint_details)
public class ComplaintDetailsActivity extends BaseActivity {
    @ViewInject(R.id.merchName)private TextView merchName;
    @ViewInject(R.id.complaintType)private TextView complaintType;
    @ViewInject(R.id.createTime)private TextView createTime;
    @ViewInject(R.id.updateTime)private TextView updateTime;
    @ViewInject(R.id.complaintStatus)private TextView complaintStatus;
    @ViewInject(R.id.complaintContent)private TextView complaintContent;
    @ViewInject(R.id.complaintAvatar)private ImageView complaintAvatar;
    @ViewInject(R.id.btnCancel)private Button btnCancel;
    @ViewInject(R.id.btnLayout)private LinearLayout btnLayout;
    /**
     * Set once in onCreate from the "complaintId" Intent extra and read by both requests; it stays
     * null if the launching Intent lacks that extra.
     */
    private String complaintId;

    /**
     * Posts the withdrawal for the stored complaintId. The screen closes only when data.status
     * equals 1, and the returned message is toasted in every parsed case, including after finish()
     * has been called.
     */
    public void cancel(){
        RequestParams requestParams = new RequestParams("https://api.mall.example/complaint/cancel_complaint");
        requestParams.setHeader("Authorization",Token);
        requestParams.addBodyParameter("complaintId",complaintId);
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {
                try{
                    JSONObject json = JSON.parseObject(response);
                    JSONObject data = json.getJSONObject("data");

                    // The comparison unboxes an Integer, so a missing data object or status
                    // throws; the catch below then prints it, and neither finish nor the toast
                    // happens.
                    if(data.getInteger("status")==1){
                        finish();
                    }
                    Toast.makeText(ComplaintDetailsActivity.this, data.getString("message"), Toast.LENGTH_SHORT).show();
                }catch (Exception e){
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

    /**
     * Fills every field from data.complaint and wires the cancel button; a missing status throws
     * and leaves the remaining views unset.
     */
    public void initData(){
        /**
         * complaintId 投诉记录ID
         */
        RequestParams requestParams = new RequestParams("https://api.mall.example/complaint/complaint_detail");
        requestParams.setHeader("Authorization",Token);
        // The body carries only complaintId, and the response is read as data.complaint.
        requestParams.addBodyParameter("complaintId",complaintId);
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {
                try{
                    JSONObject json = JSON.parseObject(response);
                    JSONObject data = json.getJSONObject("data");
                    // A missing complaint object makes the first setText throw, so every view
                    // keeps its layout default.
                    JSONObject complaint = data.getJSONObject("complaint");

                    merchName.setText(complaint.getString("merchName"));
                    complaintType.setText(complaint.getString("typeName"));
                    createTime.setText(complaint.getString("createTime"));
                    updateTime.setText(complaint.getString("updateTime"));
                    complaintStatus.setText(complaint.getString("statusName"));
                    complaintContent.setText(complaint.getString("complaintContent"));
                    // Only strings longer than 20 characters are treated as image URLs, so short
                    // placeholders keep the layout's default image; a null avatar does the same.
                    if(complaint.getString("complaintAvatar")!=null && complaint.getString("complaintAvatar").length()>20){
                        // FIT_XY stretches the image to the view's bounds, and GIFs are not
                        // ignored, so animated images are loaded as well.
                        ImageOptions imageOptions = new ImageOptions.Builder()
                                .setIgnoreGif(false)
                                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                                .build();
                        x.image().bind(complaintAvatar,complaint.getString("complaintAvatar"),imageOptions);
                    }

                    // The button row holding the cancel button appears only for status 1; any
                    // other status hides it, so the service's status value decides whether
                    // withdrawal is offered here.
                    if(complaint.getInteger("status")==1){
                        btnLayout.setVisibility(View.VISIBLE);
                    }else{
                        btnLayout.setVisibility(View.GONE);
                    }

                    // Registered again on each successful load, replacing the previous listener;
                    // it uses nothing from the response, so it always cancels the current
                    // complaintId.
                    btnCancel.setOnClickListener((view)->{
                        // The dialog is built from the button's context; the negative choice only
                        // dismisses it.
                        new AlertDialog.Builder(view.getContext())
                                .setIcon(R.mipmap.delete)
                                .setTitle("取消")
                                .setMessage("您确定要取消该订单的投诉申请吗？")
                                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
                                })
                                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // cancel() only starts the request; the dialog closes at
                                        // once, and the screen may finish later when the response
                                        // arrives.
                                        cancel();
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    });

                }catch (Exception e){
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

        setTitle("投诉详情");

        // Must come before initData, because both the detail and cancel requests send this value.
        complaintId = getIntent().getStringExtra("complaintId");

        initData();
    }
}
