/*
 * Shows the review records of one project. onCreate attaches an empty StatusAdapter, then
 * loadRecords posts the project number taken from the "PNO" extra. The "status" extra is handed to
 * ProjectStatusCallback along with this activity.
 */
package com.ralrenix.hsy.activity.project;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.project.adapter.StatusAdapter;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_credit_status)
public class ProjectStatusActivity extends BaseActivity {

    @ViewInject(R.id.statusList)
    private ListView statusList;

    StatusAdapter statusAdapter;

    /**
     * Only the project number goes to the server; status travels only to the callback.
     */
    public void loadRecords(String pno,String status) {
        RequestParams requestParams = new RequestParams("https://api.project-service.example/project/project_records_list");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("PNO", pno);
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new ProjectStatusCallback(this,status));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("审核状态");
        // The adapter is created and attached before the request is sent, so the list already has
        // one when a response arrives.
        statusAdapter = new StatusAdapter(this);
        statusList.setAdapter(statusAdapter);
        String pno = getIntent().getStringExtra("PNO");
        Log.d("-PNO-", "onSuccess: "+pno);
        loadRecords(pno,getIntent().getStringExtra("status"));
    }
}
