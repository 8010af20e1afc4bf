/*
 * Shows one project's details. onCreate reads the project number from the "PNO" intent extra, and
 * initData posts it to the details endpoint. ProjectDetailsCallback then writes the text views and
 * wires statusButton to the status screen. The views are package-private so that callback can
 * reach them.
 */
package com.ralrenix.hsy.activity.project;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_project_details)
public class ProjectDetailsActivity extends BaseActivity {


    /*项目编号*/
    private String pno;

    /*项目名称*/
    @ViewInject(R.id.projectName)
    TextView projectNameView;

    /*项目类别*/
    @ViewInject(R.id.projectType)
    TextView projectTypeView;

    /*采购类别*/
    @ViewInject(R.id.projectClass)
    TextView projectClassView;

    /*供应商*/
    @ViewInject(R.id.provider)
    TextView providerView;

    /**
     * Shows the storage term as a number of days, or a fixed label when the term is 0.
     */
    @ViewInject(R.id.storage_date)
    TextView storageDateView;

    /*交易期限*/
    @ViewInject(R.id.transaction_deadline)
    TextView deadlineView;

    /*委托方*/
    @ViewInject(R.id.client)
    TextView clientView;

    /**
     * Total order amount, followed by a yuan sign.
     */
    @ViewInject(R.id.totalOrders)
    TextView totalOrdersView;

    /**
     * Payment plan, shown as a down-payment percentage.
     */
    @ViewInject(R.id.pay_way)
    TextView payWayView;

    /**
     * Gets its click listener only once details load, so tapping it earlier does nothing.
     */
    @ViewInject(R.id.btnStatus)
    Button statusButton;

    /**
     * 加载项目详情
     */
    public void initData() {
        RequestParams requestParams = new RequestParams("https://api.project-service.example/project/project_details");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("PNO", pno);
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new ProjectDetailsCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("项目详情");
        // pno must be read before initData, because the request body carries it.
        this.pno = getIntent().getStringExtra("PNO");
        initData();
        Log.d("-pno--", "onCreate: "+pno);
    }
}
