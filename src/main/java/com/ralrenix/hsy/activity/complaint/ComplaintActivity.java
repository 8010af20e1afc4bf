/*
 * Lists the complaints that a remote service returns for the base class's Token, and lets a
 * pending complaint be withdrawn. initData posts the list request with Token as the Authorization
 * header. It then shows either the list or an empty-state layout and gives the returned array to a
 * fresh ComplaintAdapter. The adapter calls back into cancel with a row's id; cancel asks for
 * confirmation, posts the withdrawal and, when a response arrives, reloads the list through
 * initData. Both requests run asynchronously through xUtils, and views change only inside their
 * success callbacks.
 */
package com.ralrenix.hsy.activity.complaint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.complaint.adapter.ComplaintAdapter;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from the xUtils ContentView annotation, and the fields below are filled by
 * ViewInject rather than by findViewById.
 */
@ContentView(R.layout.activity_complaint_list)
public class ComplaintActivity extends BaseActivity {
    @ViewInject(R.id.complaintList)
    private ListView complaintList;
    @ViewInject(R.id.no_data_layout)
    private LinearLayout no_data_layout;
    private ComplaintAdapter adapter;

    /**
     * Called by ComplaintAdapter with the tapped row's id; nothing is sent until the user picks
     * the positive button, and the id travels as the complaintId body parameter.
     */
    public void cancel(String complaintId){
        new AlertDialog.Builder(ComplaintActivity.this)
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
                        RequestParams requestParams = new RequestParams("https://api.mall.example/complaint/cancel_complaint");
                        requestParams.setHeader("Authorization",Token);
                        requestParams.addBodyParameter("complaintId",complaintId);
                        // Both timeouts are 36000 ms (36 s), the same values used by every request
                        // on these screens.
                        requestParams.setConnectTimeout(36000);
                        requestParams.setReadTimeout(36000);

                        x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {

                            @Override
                            public void onSuccess(String response) {
                                try{
                                    JSONObject json = JSON.parseObject(response);
                                    Log.d("--取消--", "onSuccess: "+json);
                                    // The list is reloaded and the dialog closed whatever the
                                    // returned status; a response without a data object throws
                                    // only at the toast, after the reload and the dismiss have
                                    // already run.
                                    JSONObject data = json.getJSONObject("data");

                                    initData();
                                    dialog.dismiss();
                                    Toast.makeText(ComplaintActivity.this, data.getString("message"), Toast.LENGTH_SHORT).show();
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
                })
                .create()
                .show();
    }

    /**
     * Rebuilds the list from scratch on each call and is called from onCreate, onStart, onResume
     * and after a cancel; each successful response replaces the previous adapter.
     */
    public void initData(){
        RequestParams requestParams = new RequestParams("https://api.mall.example/complaint/get_my_complaint_list");
        requestParams.setHeader("Authorization",Token);
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {
                try{
                    JSONObject json = JSON.parseObject(response);

                    // A response without a data array yields null, so size() throws inside the try
                    // and the screen keeps whatever it showed before.
                    JSONArray data = json.getJSONArray("data");

                    if(data.size()<=0){
                        no_data_layout.setVisibility(View.VISIBLE);
                        complaintList.setVisibility(View.GONE);
                    }else{
                        no_data_layout.setVisibility(View.GONE);
                        complaintList.setVisibility(View.VISIBLE);
                    }

                    // A new adapter is bound before it is filled; clear followed by addToList
                    // leaves it holding this response's array, and notifyDataSetChanged redraws
                    // the rows.
                    adapter = new ComplaintAdapter(ComplaintActivity.this);
                    complaintList.setAdapter(adapter);
                    adapter.clear();
                    adapter.addToList(data);
                    adapter.notifyDataSetChanged();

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

        setTitle("投诉");

        // Together with onStart and onResume this means the first launch issues three list
        // requests.
        initData();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from the details screen refreshes the list, for
        // example after a cancel made there.
        initData();
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Adds a further refresh whenever the activity becomes visible again, on top of the one
        // from onResume.
        initData();
        super.onStart();
    }
}
