/*
 * Shows a form for publishing one entry, checks that every field is filled, and posts the entry as
 * JSON to the backend with the stored token. onCreate picks classId and the toolbar title from the
 * numeric frole, prepares the deadline picker, whose listener writes the chosen date back into the
 * deadline field, and binds the submit button to addDemand. A server status of 1 shows the
 * returned message and closes the screen; any other status shows the message and leaves the form
 * open.
 */
package com.ralrenix.hsy.activity.demand;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.model.Demand;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;
import com.ralrenix.hsy.utils.DateTimePicker;
import com.ralrenix.hsy.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_demand)
public class AddDemandActivity extends BaseActivity {
    /**
     * Sent as the entry's class; it is 1 unless onCreate finds frole equal to 2.
     */
    private Integer classId = 1;
    @ViewInject(R.id.demandName)
    private EditText demandName;
    @ViewInject(R.id.demandPrice)
    private EditText demandPrice;
    @ViewInject(R.id.demandNum)
    private EditText demandNum;
    @ViewInject(R.id.demandDeadline)
    private TextView demandDeadline;
    @ViewInject(R.id.demandUnit)
    private EditText demandUnit;
    @ViewInject(R.id.demandContent)
    private EditText demandContent;
    @ViewInject(R.id.btnSubmit)
    private Button btnSubmit;

    private DateTimePicker mDatePicker;

    /**
     * Must run before the deadline field is clicked, because the click handler calls show on
     * mDatePicker.
     */
    private void initDatePicker() {
        String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.d( "====时间ds====","initDatePicker: "+now);
        // The range runs from today's date, built from its yyyy-MM-dd text, to 2099-12-31; the
        // field starts at the lower bound, so it is already filled when the form opens.
        long min= DateUtils.parseDate(now,false);//最小日期为当前日期
        long max=DateUtils.parseDate("2099-12-31",false);//最大值
        demandDeadline.setText(DateUtils.formatDate(min,false));//设置初值为最小值
        mDatePicker = new DateTimePicker(this, new DateTimePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(long timestamp) {
                demandDeadline.setText(DateUtils.formatDate(timestamp,false));
            }
        }, min,max);
        // All four show flags are turned off right after construction, before the picker is first
        // shown.
        mDatePicker.setShowYear(false);
        mDatePicker.setShowMonth(false);
        mDatePicker.setShowDay(false);
        mDatePicker.setShowTime(false);
    }

    /**
     * Checks the fields in form order and stops at the first empty one, so each tap shows one
     * toast; with title and price both blank, only the title prompt appears.
     */
    public void addDemand() {
        if (demandName.getText().length() <= 0) {
            Toast.makeText(this, "请填写标题", Toast.LENGTH_LONG).show();
            return;
        }
        if (demandPrice.getText().length() <= 0) {
            Toast.makeText(this, "请填写意向价格", Toast.LENGTH_LONG).show();
            return;
        }
        if (demandNum.getText().length() <= 0) {
            Toast.makeText(this, "请填写数量", Toast.LENGTH_LONG).show();
            return;
        }
        if (demandDeadline.getText().length() <= 0) {
            Toast.makeText(this, "请选择交货期限", Toast.LENGTH_LONG).show();
            return;
        }
        if (demandUnit.getText().length() <= 0) {
            Toast.makeText(this, "请填写单位", Toast.LENGTH_LONG).show();
            return;
        }
        if (demandContent.getText().length() <= 0) {
            Toast.makeText(this, "请填写详情", Toast.LENGTH_LONG).show();
            return;
        }
        //创建需求对象
        Demand demand = new Demand();
        //赋值
        demand.setClassId(classId);
        demand.setDemandTitle(demandName.getText().toString());
        demand.setIntentionPrice(demandPrice.getText().toString());
        demand.setPurchaseQuantity(demandNum.getText().toString());
        demand.setDeliveryTime(demandDeadline.getText().toString());
        demand.setTheunit(demandUnit.getText().toString());
        demand.setDescribe(demandContent.getText().toString());
        // fastjson turns the Demand into a JSONObject, whose string form is sent as the single
        // form parameter demand.
        final String demand1 = ((JSONObject) JSON.toJSON(demand)).toJSONString();
        RequestParams requestParams = new RequestParams("https://api.service.example/demand/add_demand");
        requestParams.setHeader("Authorization", Token);//将token放入协议头中访问后台接口
        requestParams.addBodyParameter("demand", demand1);
        // 超时时间
        requestParams.setConnectTimeout(36000); // 超时时间
        // Both timeouts are in milliseconds, so 36000 means 36 seconds.
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = JSON.parseObject(result);
                    // Expects a data object that carries status and message; if data or status is
                    // missing, the resulting NullPointerException lands in the catch below, which
                    // only prints the stack trace.
                    Integer status = obj.getJSONObject("data").getInteger("status");
                    if (status == 1) {
                        Toast.makeText(AddDemandActivity.this, obj.getJSONObject("data").getString("message"), Toast.LENGTH_LONG).show();
                        // Only a status of 1 closes the form; any other status keeps the entered
                        // values so they can be corrected and sent again.
                        finish();
                    } else {
                        Toast.makeText(AddDemandActivity.this, obj.getJSONObject("data").getString("message"), Toast.LENGTH_LONG).show();
                    }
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
        ActivityUtils.setupStatusBar(this);
        // Integer.parseInt throws on a non-numeric frole; any value other than 1 or 2 keeps
        // classId at 1 and skips the toolbar setup.
        if (Integer.parseInt(frole) == 1) {
            classId = 1;
            ToolbarUtils.setupToolbar(this, getSupportActionBar(), R.string.apply_demand, true, true);
        } else if (Integer.parseInt(frole) == 2) {
            classId = 2;
            ToolbarUtils.setupToolbar(this, getSupportActionBar(), R.string.apply_programme, true, true);
        }
        Log.d( "---classID---","发布: "+ classId);
        initDatePicker();
        btnSubmit.setOnClickListener(view -> addDemand());
        // The picker receives the date currently in the field each time it opens, including one
        // picked earlier.
        demandDeadline.setOnClickListener(v -> {
            mDatePicker.show(demandDeadline.getText().toString());
        });
    }
}
