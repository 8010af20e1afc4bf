/*
 * Lists the current user's projects. initData posts to the my-project endpoint, and
 * ProjectListCallback picks between projectList and noDataLayout and installs a fresh adapter. A
 * menu action opens AddProjectActivity through CreateProjectClickListener. initData runs from
 * onCreate, onStart and onResume, so a first launch sends three requests. Returning from another
 * screen reloads the list, so a newly created project shows up.
 */
package com.ralrenix.hsy.activity.project;

import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_business_project)
public class ProjectActivity extends BaseActivity {
    /**
     * Package-private so ProjectListCallback can set its adapter and visibility.
     */
    @ViewInject(R.id.projectList)
    ListView projectList;

    /**
     * Shown instead of the list when the server returns an empty array.
     */
    @ViewInject(R.id.no_data_layout)
    LinearLayout noDataLayout;

    public void initData() {
        RequestParams requestParams = new RequestParams("https://api.project-service.example/project/my_project");
        requestParams.setHeader("Authorization", Token);
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new ProjectListCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("项目列表");
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same menu pattern as the add screen: the first wallet menu item gets a text view whose
        // click opens the add screen.
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        TextView button = new TextView(this);
        button.setTextColor(getResources().getColor(R.color.text_color));
        button.setText("发布项目");
        button.setTextColor(getResources().getColor(R.color.black));
        button.setId(R.id.btn_bill);
        button.setPadding(0, 0, 20, 0);
        menu.getItem(0).setActionView(button);
        button.setOnClickListener(new CreateProjectClickListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here as well refreshes the list after the add or details screens close.
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }
}
