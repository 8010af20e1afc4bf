/*
 * Shows one demand fetched from the server by the id passed in the launching Intent, and lets the
 * user delete it or open ModifyDemandActivity to edit it. onCreate reads the extras, decides
 * whether the delete/modify buttons appear, loads the detail with initData and wires the buttons.
 * onResume reloads the detail, so edits made on the modify screen show up on return. Delete first
 * asks for confirmation and only then posts the request, closing this screen when the server
 * reports success.
 */
package com.ralrenix.hsy.activity.demand;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_demand_detail)
public class DemandDetailActivity extends BaseActivity {

    @ViewInject(R.id.btn_delete)
    private Button btn_delete;
    @ViewInject(R.id.btn_modify)
    private Button btn_modify;

    /**
     * Read once from the Intent in onCreate; the button listeners and onResume all reuse it.
     */
    private String demandId;
    /**
     * Container of the delete and modify buttons; hidden when the screen is opened with the
     * isIndex extra set to true.
     */
    @ViewInject(R.id.btn_Layout)
    private LinearLayout btn_Layout;

    @ViewInject(R.id.demandName)
    private TextView demandName;
    @ViewInject(R.id.demandPrice)
    private TextView demandPrice;
    @ViewInject(R.id.demandNum)
    private TextView demandNum;
    @ViewInject(R.id.demandDeadline)
    private TextView demandDeadline;
    @ViewInject(R.id.createTime)
    private TextView createTime;
    @ViewInject(R.id.demandContent)
    private TextView demandContent;

    /**
     * 删除需求
     */
    public void delete(String demandId) {
        // Nothing is sent until the positive button is pressed; the negative button only closes
        // the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(DemandDetailActivity.this)
                .setIcon(R.mipmap.btn_delete)
                .setTitle("提示")
                .setMessage("您确定要删除该需求？")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("确认", (dialog, which) -> {
                    RequestParams params = new RequestParams("https://api.market.example/demand/del_demand");
                    // 添加token鉴权
                    params.setHeader("Authorization", Token);
                    // The server identifies the demand to delete only by this form field.
                    params.addBodyParameter("demandId", demandId);
                    // Both timeouts are in milliseconds, so 36000 allows 36 seconds each for
                    // connecting and for reading.
                    params.setConnectTimeout(36000);
                    params.setReadTimeout(36000);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObj = JSON.parseObject(result);
                                JSONObject jsonObjData = jsonObj.getJSONObject("data");
                                Log.d("---删除---", "onSuccess: " + jsonObj);
                                // The server's message is shown whatever the status, so a refusal
                                // is reported the same way as a success.
                                Toast toast = Toast.makeText(DemandDetailActivity.this, jsonObjData.getString("message"), Toast.LENGTH_SHORT);
                                toast.show();
                                // Only status 1 closes the dialog and finishes the screen; any
                                // other status keeps it open. A missing status makes the unboxing
                                // throw, which the catch below swallows.
                                if (jsonObjData.getInteger("status") == 1) {
                                    dialog.dismiss();
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Errors and cancellation are ignored, so a failed delete leaves the
                        // dialog open with no message.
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
                }).create();
        alertDialog.show();
    }

    /**
     * Fills the text views from the server's response; called from both onCreate and onResume.
     */
    public void initData(String demandId) {
        RequestParams paramsMes = new RequestParams("https://api.market.example/demand/demand_detail");
        // The Authorization header is only attached for a logged-in, non-guest user; anyone else
        // requests the detail without it.
        if (UserSession.isLoggedIn() && !UserSession.isGuest()){// 判断用户是登录还是未登录
            paramsMes.setHeader("Authorization", Token);
        }
        paramsMes.addBodyParameter("demandId", demandId);
        paramsMes.setConnectTimeout(36000);
        paramsMes.setReadTimeout(36000);
        x.http().post(paramsMes, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObj = JSON.parseObject(result);
                    JSONObject jsonObjData = jsonObj.getJSONObject("data");
                    demandName.setText(jsonObjData.getString("demandTitle"));
                    // Joins price and unit, e.g. intentionPrice "50" and theunit "kg" display as
                    // "50元/kg". A missing field comes back from getString as null and shows as the
                    // text "null".
                    demandPrice.setText(jsonObjData.getString("intentionPrice") + "元/" + jsonObjData.getString("theunit"));
                    // Quantity is followed directly by the unit, e.g. "100" and "kg" give "100kg".
                    demandNum.setText(jsonObjData.getString("purchaseQuantity") + jsonObjData.getString("theunit"));
                    demandDeadline.setText(jsonObjData.getString("deliveryTime"));
                    createTime.setText(jsonObjData.getString("createTime"));
                    demandContent.setText(jsonObjData.getString("describe"));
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
        ActivityUtils.setup(this);

        ToolbarUtils.setupActionBar(this, getSupportActionBar(), R.string.demand_detail, true, true);

        demandId = getIntent().getStringExtra("demandId");
        Intent i = getIntent();
        // Defaults to false, so the buttons are visible unless the caller explicitly passes
        // isIndex = true.
        boolean isIndex = i.getBooleanExtra("isIndex", false);

        if (isIndex) {
            btn_Layout.setVisibility(View.GONE);
        }else{
            btn_Layout.setVisibility(View.VISIBLE);
        }

        initData(demandId);

        btn_delete.setOnClickListener(v -> {
            delete(demandId);
        });

        btn_modify.setOnClickListener(v -> {
            // Only the id is passed; the modify screen fetches the current values itself.
            Intent intent = new Intent(v.getContext(), ModifyDemandActivity.class);
            intent.putExtra("demandId", demandId);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate, so a first launch sends the detail request once from
        // each method.
        super.onResume();
        initData(demandId);
    }
}
