/*
 * Shows the user's credit summary and their list of credit applications, and starts a new
 * application. initUser fetches the credit record and fills the company name, status and three
 * amount labels according to the isreal and isCredit flags. It stores isreal in isReal and only
 * then attaches the apply button's handler. initData fetches the first page of applications into a
 * fresh CreditListAdapter. A user whose isreal is not 1 is offered a dialog leading to
 * RealOneActivity instead of the application form.
 */
package com.ralrenix.hsy.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.account.real.RealOneActivity;
import com.ralrenix.hsy.activity.business.adapter.CreditListAdapter;
import com.ralrenix.hsy.utils.ConfirmDialog2;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_credit_list)
public class CreditActivity extends BaseActivity {

    @ViewInject(R.id.creditList)
    private ListView creditList;

    /**
     * Rebuilt on every initData reply, so each response replaces the list contents rather than
     * adding to them.
     */
    private CreditListAdapter creditListAdapter;
    @ViewInject(R.id.btnApplyCredit)
    private Button btnApplyCredit;
    @ViewInject(R.id.company_name)
    private TextView company_name;
    @ViewInject(R.id.apply_status)
    private TextView apply_status;
    @ViewInject(R.id.credit_line)
    private TextView credit_line;
    @ViewInject(R.id.usedCredit)
    private TextView usedCredit;
    @ViewInject(R.id.surplusCredit)
    private TextView surplusCredit;

    /**
     * Copy of data.isreal from the last parsed initUser reply. The apply button reads it at click
     * time, and it stays null until a reply is parsed.
     */
    private Integer isReal;

    public void initData(){
        RequestParams params = new RequestParams("https://api.shop.example/credit/get_apply_list");
        params.setHeader("Authorization",Token);
        // Always asks for page 1 with size 9; no later page is requested from this screen.
        params.addBodyParameter("page","1");
        params.addBodyParameter("size","9");
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.d("--结果--", "onSuccess: "+jsonObject);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = data.getJSONArray("list");

                    // A new adapter is built and attached for each reply instead of clearing the
                    // previous one.
                    creditListAdapter = new CreditListAdapter(CreditActivity.this);
                    creditListAdapter.addToList(jsonArray);
                    creditList.setAdapter(creditListAdapter);
                    creditListAdapter.notifyDataSetChanged();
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

    public void initUser() {
        RequestParams params = new RequestParams("https://api.shop.example/credit/get_my_credit");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject enterpriseInfo = data.getJSONObject("enterpriseInfo");
                    JSONObject creditInfo = data.getJSONObject("creditInfo");
                    // When isreal is 1, isCredit picks one of two displays. A value of 1 shows the
                    // figures from creditInfo, with status 1 shown as applied. Any other value
                    // shows the enterprise name and zero amounts. When isreal is not 1, zero
                    // amounts are shown and the real-name dialog opens at once; apply_status is
                    // not set on that path and keeps its earlier text.
                    isReal = data.getInteger("isreal");
                    if (data.getInteger("isreal")==1){
                        if(data.getInteger("isCredit")==1){
                            company_name.setText(creditInfo.getString("entityName"));
                            if(creditInfo.getInteger("status")==1){
                                apply_status.setText("已申请");
                            }else{
                                apply_status.setText("未申请");
                            }
                            credit_line.setText("当前额度："+creditInfo.getString("creditLine"));
                            usedCredit.setText("已用："+creditInfo.getString("usedCredit"));
                            surplusCredit.setText("剩余："+creditInfo.getString("surplusCredit"));
                        }else{
                            company_name.setText(enterpriseInfo.getString("enterpriseName"));
                            apply_status.setText("未申请");
                            credit_line.setText("当前额度：0.00");
                            usedCredit.setText("已用：0.00");
                            surplusCredit.setText("剩余：0.00");
                        }

                    }else{
                        company_name.setText("未实名");
                        credit_line.setText("当前额度：0.00");
                        usedCredit.setText("已用：0.00");
                        surplusCredit.setText("剩余：0.00");
                        realDialog();
                    }

                    // The apply button gets its handler only here, after a reply has been parsed.
                    // A reply with a missing key throws before this point and leaves the handler
                    // unset, and every later reply sets it again.
                    btnApplyCredit.setOnClickListener((v)->{
                        if (isReal==1){
                            Intent intent = new Intent(v.getContext(), ApplyCreditActivity.class);
                            startActivity(intent);
                        }else {
                            realDialog();
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Android calls onCreate, onStart and onResume in that order, so a fresh launch issues
     * initData three times and initUser once. Each return to the screen repeats initUser and
     * initData through onStart, then initData again through onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("授信");
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initUser();
        initData();
    }

    /**
     * Asks whether to go through real-name verification. Only a confirmed choice opens
     * RealOneActivity and dismisses the dialog from this lambda.
     */
    public void realDialog(){
        new ConfirmDialog2(this, R.style.dialog, "如果您需要申请授信，请点击【确定】按钮进入实名操作？", (dialog,
                                                                                                  confirm) -> {
            if (confirm) {

                startActivity(new Intent(CreditActivity.this, RealOneActivity.class));
                dialog.dismiss();
            }

        }).setTitle("操作指引").show();
    }
}
