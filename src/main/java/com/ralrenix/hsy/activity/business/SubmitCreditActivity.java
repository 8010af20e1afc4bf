/*
 * Shows one credit application with its uploaded documents, lets documents be deleted, and sends
 * the application for review. applyId is read from the intent in onCreate and posted with the
 * token on the detail and submit requests. initData runs on every onResume, so coming back to this
 * screen reloads the detail and refills the adapter. deleteMaterial reloads through initData once
 * the server replies. submit refuses to send while the list is empty, and on status 1 closes
 * ApplyCreditActivity as well as this screen.
 */
package com.ralrenix.hsy.activity.business;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.business.adapter.MaterialListAdapter;
import com.ralrenix.hsy.manager.ActivityStackManager;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提交授信申请: 查看申请、管理申请材料，然后提交审核
 */
@ContentView(R.layout.activity_submit_credit)
public class SubmitCreditActivity extends BaseActivity {

    @ViewInject(R.id.entityName)
    private TextView entityName;
    @ViewInject(R.id.credit_line)
    private TextView credit_line;
    @ViewInject(R.id.introduction)
    private TextView introduction;
    @ViewInject(R.id.materialList)
    private ListView materialList;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    /**
     * Set in onCreate, which always runs before onResume starts the first initData, so the
     * response callbacks find it non-null.
     */
    private MaterialListAdapter adapter;

    /**
     * Read once from the "applyId" extra and reused by initData and submit; deleteMaterial
     * identifies a document by its own docId instead.
     */
    private String applyId;

    public void initData() {
        RequestParams params = new RequestParams("https://api.shop.example/credit/get_apply_detail");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("applyId", applyId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    // The reply nests the application under data.applyJSON and its documents under
                    // data.docList; a missing key throws inside the try and leaves the views as
                    // they were.
                    JSONObject applyJson = data.getJSONObject("applyJSON");
                    entityName.setText(applyJson.getString("entityName"));
                    credit_line.setText("申请额度：" + applyJson.getString("creditLine"));
                    introduction.setText(applyJson.getString("introduction"));
                    // Clearing before adding replaces the rows instead of appending them, so
                    // repeated reloads from onResume and from deletions never duplicate documents.
                    adapter.clear();
                    adapter.addToList(data.getJSONArray("docList"));
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) { }

            @Override
            public void onCancelled(Callback.CancelledException cex) { }

            @Override
            public void onFinished() { }
        });
    }

    public void deleteMaterial(String docId) {
        RequestParams params = new RequestParams("https://api.service.example/credit/delete_apply_doc");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("docId", docId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    Toast.makeText(SubmitCreditActivity.this, data.getString("message"), Toast.LENGTH_LONG).show();
                    // The list is reloaded after any reply that parses, whatever the message says,
                    // so the rows follow the server's state rather than assuming the delete
                    // worked.
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) { }

            @Override
            public void onCancelled(Callback.CancelledException cex) { }

            @Override
            public void onFinished() { }
        });
    }

    public void submit() {
        // Counts the rows loaded by the last initData reply, so submission waits until at least
        // one document is listed.
        if (adapter.getCount() <= 0) {
            Toast.makeText(this, "请上传申请材料", Toast.LENGTH_LONG).show();
            return;
        }
        RequestParams params = new RequestParams("https://api.shop.example/credit/submit_apply");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("applyId", applyId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    Toast.makeText(SubmitCreditActivity.this, data.getString("message"), Toast.LENGTH_LONG).show();
                    if (data.getInteger("status") == 1) {
                        // Also closes the earlier application form through the activity stack
                        // manager, so going back after a successful submit skips it.
                        ActivityStackManager.getInstance().finishActivity(ApplyCreditActivity.class);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) { }

            @Override
            public void onCancelled(Callback.CancelledException cex) { }

            @Override
            public void onFinished() { }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提交申请");
        applyId = getIntent().getStringExtra("applyId");
        adapter = new MaterialListAdapter(this);
        materialList.setAdapter(adapter);
        btn_submit.setOnClickListener(v -> submit());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the detail and the document list every
        // time the screen comes back to the foreground, not only when it is first shown.
        initData();
    }
}
