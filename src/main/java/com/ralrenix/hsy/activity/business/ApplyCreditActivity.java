/*
 * Collects a new credit application and submits it. When the screen starts, initUser fetches the
 * user's enterprise record and copies its name, registration number, legal representative and ID
 * number into the shared creditApply object. The button handler next then adds the amount and
 * description the user typed, turns creditApply into JSON with fastjson and passes it to create,
 * which posts it. A reply with status 1 opens SubmitCreditActivity with the new applyId, and any
 * other reply closes this screen.
 */
package com.ralrenix.hsy.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.business.model.CreditApply;
import com.ralrenix.hsy.manager.ActivityStackManager;

import java.math.BigDecimal;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_apply_credit)
public class ApplyCreditActivity extends BaseActivity {
    @ViewInject(R.id.company_name)
    private EditText company_name;
    @ViewInject(R.id.company_legal)
    private EditText company_legal;
    @ViewInject(R.id.legal_IdCard)
    private EditText legal_IdCard;
    @ViewInject(R.id.creditNO)
    private EditText creditNO;
    @ViewInject(R.id.credit_line)
    private EditText credit_line;
    @ViewInject(R.id.introduction)
    private EditText introduction;
    @ViewInject(R.id.btn_next)
    private Button btn_next;

    /**
     * Shared by both requests and the button handler. initUser fills the enterprise fields when
     * its reply arrives, and next adds the amount and description, so a submit sent before that
     * reply goes out with the enterprise fields unset.
     */
    private CreditApply creditApply = new CreditApply();

    /**
     * Sends the whole serialized application as one form field named applyJsonObject. The
     * inherited Token goes in the Authorization header, and connect and read timeouts are 36000 ms
     * each.
     */
    public void create(JSONObject applyJsonObject){
        Log.d("下一步", "create: "+applyJsonObject);

        RequestParams params = new RequestParams("https://api.shop.example/credit/create_apply");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("applyJsonObject",applyJsonObject.toString());
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    Log.d("--", "onSuccess: "+jsonObject);

                    // The outcome comes from data.status, not from the HTTP status. A missing data
                    // object or status throws inside the try and is only printed, so the user then
                    // sees no message.
                    if(data.getInteger("status")==1){
                        Toast.makeText(ApplyCreditActivity.this, data.getString("message"), Toast.LENGTH_LONG).show();
                        Intent i = new Intent(ApplyCreditActivity.this, SubmitCreditActivity.class);
                        i.putExtra("applyId",data.getString("applyId"));
                        startActivity(i);
                    }else{
                       Toast.makeText(ApplyCreditActivity.this, data.getString("message"), Toast.LENGTH_LONG).show();
                       ApplyCreditActivity.this.finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network errors, cancellation and completion are ignored, so a failed post leaves the
            // form as it was with no message.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) { }

            @Override
            public void onCancelled(Callback.CancelledException cex) { }

            @Override
            public void onFinished() { }
        });
    }


    /**
     * Keeps only data.enterpriseInfo from the reply and shows nothing on screen; the values go
     * only into creditApply for the later submit.
     */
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

                   Log.d("用户信息", "onSuccess: "+enterpriseInfo);

                    creditApply.setEntityName(enterpriseInfo.getString("enterpriseName"));
                    creditApply.setEntityNO(enterpriseInfo.getString("enterpriseRegistrationNo"));
                    creditApply.setLegalName(enterpriseInfo.getString("legal"));
                    creditApply.setLegalIDCard(enterpriseInfo.getString("legalIdCardNo"));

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

    public void next(View v){
        // Both inputs are checked by text length only, so an empty field is refused here but
        // whitespace or other non-numeric text passes on to the BigDecimal parse below.
        if(credit_line.getText().toString().length()<=0){
            Toast.makeText(v.getContext(), "请输入申请的额度", Toast.LENGTH_LONG).show();
        }else if(introduction.getText().toString().length()<=0){
            Toast.makeText(v.getContext(), "请输入申请详情", Toast.LENGTH_LONG).show();
        }else{
            try {
                // BigDecimal keeps the typed text exactly: 12.50 stays 12.50 with scale 2 and 1e3
                // becomes 1E+3. Text such as abc throws NumberFormatException, which shows the
                // amount prompt and returns without sending.
                creditApply.setCredit_line(new BigDecimal(credit_line.getText().toString()));
            } catch (NumberFormatException e) {
                Toast.makeText(v.getContext(), "请输入申请的额度", Toast.LENGTH_LONG).show();
                return;
            }
            creditApply.setIntroduction(introduction.getText().toString());
            JSONObject applyJsonObject = (JSONObject) JSON.toJSON(creditApply);
            create(applyJsonObject);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        setTitle("申请授信");
        initUser();
        btn_next.setText("下一步");
        // initUser's reply arrives asynchronously, so this handler can run before the enterprise
        // fields in creditApply are filled.
        btn_next.setOnClickListener(this::next);
    }
}
