/*
 * Edits an existing demand, or a plan when the role value is 2, reusing the add-demand layout.
 * onCreate picks classId and the toolbar title from frole, reads the demand id from the Intent,
 * starts loading the current values with initData and sets up the deadline picker. The user edits
 * the fields, picks a deadline through DateTimePicker, and addDemand checks that every field is
 * filled before posting the whole Demand as one JSON string. initData fills memberId from the
 * response, and addDemand sends it back, so it must have arrived before submitting.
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
import com.ralrenix.hsy.utils.DateTimePicker;
import com.ralrenix.hsy.utils.DateUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改需求 && 修改方案
 */
@ContentView(R.layout.activity_add_demand)
public class ModifyDemandActivity extends BaseActivity {

    @ViewInject(R.id.btnSubmit)
    private Button btnSubmit;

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

    /**
     * Defaults to 1 and is only changed when frole parses to 1 or 2; it is sent as the demand's
     * classId.
     */
    private Integer classId = 1;
    /**
     * Set only from the detail response; until that arrives it is null and would be submitted as
     * such.
     */
    private String memberId;
    private String demandId;

    /**
     * Created in initDatePicker; the deadline click listener in onCreate relies on it already
     * existing.
     */
    private DateTimePicker mDatePicker;

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        // The selectable range runs from today's date, built as a "yyyy-MM-dd" string, to the
        // fixed end date 2099-12-31.
        long beginTimestamp = DateUtils.toTimestamp(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), false);
        long endTimestamp = DateUtils.toTimestamp("2099-12-31", false);
        // Shows today as a placeholder; the fetched deliveryTime replaces it when the detail
        // response is handled.
        demandDeadline.setText(DateUtils.formatTimestamp(beginTimestamp, false));

        mDatePicker = new DateTimePicker(this, new DateTimePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(long timestamp) {
                demandDeadline.setText(DateUtils.formatTimestamp(timestamp, false));
            }
        }, beginTimestamp, endTimestamp);

        // The picker must be closed through its own buttons and offers only whole dates, without
        // looping scroll or animation.
        mDatePicker.setCancelable(false);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);

    }

    /**
     * 提交修改后的需求 | 方案
     */
    public void addDemand() {
        // Fields are checked in screen order and the first empty one stops submission with a
        // single toast; fields holding only spaces pass.
        if (demandName.getText().length() <= 0) {
            Toast toast = Toast.makeText(this, "请填写标题", Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        if (demandPrice.getText().length() <= 0) {
            Toast toast = Toast.makeText(this, "请填写意向价格", Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        if (demandNum.getText().length() <= 0) {
            Toast toast = Toast.makeText(this, "请填写数量", Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        if (demandDeadline.getText().length() <= 0) {
            Toast toast = Toast.makeText(this, "请选择交货期限", Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        if (demandUnit.getText().length() <= 0) {
            Toast toast = Toast.makeText(this, "请填写单位", Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        if (demandContent.getText().length() <= 0) {
            Toast toast = Toast.makeText(this, "请填写详情", Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        Demand demand = new Demand();
        // demandId comes from the Intent; if it is missing or not numeric, parseInt throws here
        // before any request is made.
        demand.setId(Integer.parseInt(demandId));
        demand.setMemberId(memberId);
        demand.setClassId(classId);
        demand.setDemandTitle(demandName.getText().toString());
        demand.setIntentionPrice(demandPrice.getText().toString());
        demand.setPurchaseQuantity(demandNum.getText().toString());
        demand.setDeliveryTime(demandDeadline.getText().toString());
        demand.setTheunit(demandUnit.getText().toString());
        demand.setDescribe(demandContent.getText().toString());

        // Converts the Demand into a JSONObject so it can be sent as a single JSON string in the
        // "demand" form field.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(demand);

        Log.d("---修改--", "onItemSelected: " + jsonObject.toJSONString());

        RequestParams params = new RequestParams("https://api.market.example/demand/edit_demand");
        // 添加token鉴权
        params.setHeader("Authorization", Token);
        params.addBodyParameter("demand", jsonObject.toJSONString());
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObj = JSON.parseObject(result);
                    // Status 1 shows the message and closes the screen, which brings back the
                    // detail screen that reloads in onResume; any other status only shows the
                    // message.
                    if (jsonObj.getJSONObject("data").getInteger("status") == 1) {
                        Toast toast = Toast.makeText(ModifyDemandActivity.this, jsonObj.getJSONObject("data").getString("message"), Toast.LENGTH_LONG);
                        toast.show();
                        finish();
                    } else {
                        Toast toast = Toast.makeText(ModifyDemandActivity.this, jsonObj.getJSONObject("data").getString("message"), Toast.LENGTH_LONG);
                        toast.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only transport errors get feedback; a response that fails to parse is only
                // printed.
                Toast.makeText(ModifyDemandActivity.this, "提交失败，请检查网络后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Unlike the detail screen, this request always carries the Authorization header.
        RequestParams paramsMes = new RequestParams("https://api.market.example/demand/demand_detail");
        // 添加token鉴权
        paramsMes.setHeader("Authorization", Token);
        paramsMes.addBodyParameter("demandId", demandId);
        paramsMes.setConnectTimeout(36000);
        paramsMes.setReadTimeout(36000);
        x.http().post(paramsMes, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObj = JSON.parseObject(result);
                    Log.d("---详情---", "onSuccess: " + jsonObj);
                    JSONObject jsonObjData = jsonObj.getJSONObject("data");
                    // Price, quantity and unit go into separate fields here, not joined as on the
                    // detail screen.
                    demandName.setText(jsonObjData.getString("demandTitle"));
                    demandPrice.setText(jsonObjData.getString("intentionPrice"));
                    demandNum.setText(jsonObjData.getString("purchaseQuantity"));
                    demandDeadline.setText(jsonObjData.getString("deliveryTime"));
                    demandContent.setText(jsonObjData.getString("describe"));
                    demandUnit.setText(jsonObjData.getString("theunit"));
                    // Kept so addDemand can send the owner back unchanged.
                    memberId = jsonObjData.getString("memberId");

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


        // A frole that is not numeric throws here; values other than 1 or 2 keep classId 1 and
        // leave the toolbar title unset.
        if (Integer.parseInt(frole) == 1) {
            classId = 1;
            ToolbarUtils.setupActionBar(this, getSupportActionBar(), R.string.modify_demand, true, true);
        } else if (Integer.parseInt(frole) == 2) {
            classId = 2;
            ToolbarUtils.setupActionBar(this, getSupportActionBar(), R.string.modify_programme, true, true);
        }
        Log.d("---classID---", "修改: " + classId);
        demandId = getIntent().getStringExtra("demandId");


        // initData only starts an asynchronous request, so initDatePicker runs first in practice
        // and its placeholder date is overwritten once the response arrives.
        initData();
        initDatePicker();

        btnSubmit.setOnClickListener(v -> addDemand());


        demandDeadline.setOnClickListener(v -> {
            // The picker opens on the date currently displayed, whether it came from the server or
            // from an earlier selection.
            mDatePicker.show(demandDeadline.getText().toString());
        });
    }
}
