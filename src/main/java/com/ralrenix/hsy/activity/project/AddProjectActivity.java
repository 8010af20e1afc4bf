/*
 * Collects a new project's fields and posts them to the server. onCreate fires four requests at
 * once, and each loader callback fills one spinner and writes that list's first id into the shared
 * projectForm. Picking another spinner entry later overwrites that id through a select listener.
 * The confirm view in the options menu calls submitProject, which checks the four text inputs,
 * copies them into the same projectForm, serializes it and posts it to CreateProjectCallback. A
 * submit made before the loaders return sends only the ids set so far.
 */
package com.ralrenix.hsy.activity.project;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.project.bean.ProjectBean;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_project)
public class AddProjectActivity extends BaseActivity {

    @ViewInject(R.id.projectName)
    private EditText projectNameInput;
    @ViewInject(R.id.transaction_deadline)
    private EditText deadlineInput;
    @ViewInject(R.id.pay_way)
    private EditText payWayInput;

    @ViewInject(R.id.projectType)
    Spinner projectTypeSpinner;
    @ViewInject(R.id.projectClass)
    Spinner projectClassSpinner;
    @ViewInject(R.id.provider)
    Spinner providerSpinner;
    @ViewInject(R.id.client)
    Spinner clientSpinner;

    /**
     * Written only by the select listeners when the user picks an entry; the loaders put the first
     * entry's id straight into projectForm and leave these unset.
     */
    String projectTypeId;
    String projectClassId;
    String providerId;
    String clientId;

    @ViewInject(R.id.totalOrders)
    private EditText totalOrdersInput;

    /**
     * One form per screen, filled piece by piece by the four loaders, their listeners and
     * submitProject, then serialized whole as the request body.
     */
    ProjectBean projectForm = new ProjectBean();

    /**
     * Each empty check shows a toast and returns before anything is written, so the form is filled
     * only when all four inputs hold text.
     */
    public void submitProject() {
        if (projectNameInput.getText().length() <= 0) {
            Toast.makeText(this, "请填写项目名称", Toast.LENGTH_LONG).show();
            return;
        }
        if (deadlineInput.getText().length() <= 0) {
            Toast.makeText(this, "请填写交易期限", Toast.LENGTH_LONG).show();
            return;
        }

        if (payWayInput.getText().length() <= 0) {
            Toast.makeText(this, "请填写交易方案", Toast.LENGTH_LONG).show();
            return;
        }

        if (totalOrdersInput.getText().length() <= 0) {
            Toast.makeText(this, "请填写订单总额", Toast.LENGTH_LONG).show();
            return;
        }


        projectForm.setProjectName(projectNameInput.getText().toString());
        projectForm.setDeliveryDeadline(deadlineInput.getText().toString());
        // The storage term is always sent as 0, which the details screen shows as a fixed label
        // instead of a day count.
        projectForm.setStorageTerm(0);
        // Integer.parseInt needs plain digits: "30" gives percentage 30, shown later as a 30% down
        // payment, while "30%" or "1.5" throws NumberFormatException out of this click handler
        // before any request is sent.
        projectForm.setPercentage(Integer.parseInt(payWayInput.getText().toString()));
        projectForm.setTotalOrders(Integer.parseInt(totalOrdersInput.getText().toString()));
        // SerializeConfig(true) makes fastjson build the JSON from the bean's fields rather than
        // its getters.
        JSONObject params = (JSONObject) JSON.toJSON(projectForm, new SerializeConfig(true));
        Log.d("发布", "onItemSelected: "+params.toJSONString());
        RequestParams requestParams = new RequestParams("https://api.project-service.example/project/create_project");
        requestParams.setHeader("Authorization", Token);
        // The whole form travels as one body field named "project" holding JSON text.
        requestParams.addBodyParameter("project",params.toJSONString());
        // xUtils timeouts are in milliseconds, so this is 36 seconds for connecting and for
        // reading, the same value used by every request here.
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new CreateProjectCallback(this));
    }

    /**
     * Clients and providers come from the same endpoint and differ only by the role field: "3"
     * here, "2" in loadProviders.
     */
    public void loadClients() {
        RequestParams requestParams = new RequestParams("https://api.project-service.example/project/get_project_users");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("role", "3");
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new ClientLoader(this));
    }

    public void loadProjectClasses() {
        RequestParams requestParams = new RequestParams("https://api.project-service.example/mall/get_goods_type_list");
        requestParams.setHeader("Authorization", Token);
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new ProjectClassLoader(this));
    }

    public void loadProjectTypes() {
        RequestParams requestParams = new RequestParams("https://api.project-service.example/project/get_project_type");
        requestParams.setHeader("Authorization", Token);
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new ProjectTypeLoader(this));
    }

    public void loadProviders() {
        RequestParams requestParams = new RequestParams("https://api.project-service.example/project/get_project_users");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("role", "2");
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new ProviderLoader(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发布项目");
        // The four requests run at once and may return in any order, which is harmless because
        // each loader touches only its own spinner and form field.
        loadProjectTypes();
        loadProjectClasses();
        loadProviders();
        loadClients();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the wallet menu resource and swaps its first item for a text view; the later
        // setTextColor call wins, so the label is black.
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        TextView button = new TextView(this);
        button.setTextColor(getResources().getColor(R.color.text_color));
        button.setText("确认");
        button.setTextColor(getResources().getColor(R.color.black));
        button.setId(R.id.btn_bill);
        button.setPadding(0, 0, 20, 0);
        menu.getItem(0).setActionView(button);
        button.setOnClickListener(v -> submitProject());
        return super.onCreateOptionsMenu(menu);
    }
}
