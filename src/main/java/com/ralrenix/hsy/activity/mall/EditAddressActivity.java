/*
 * Collects contact name, phone, region and street, validates them in that order, and posts them as
 * one JSON field to the add endpoint, or to the edit endpoint when an existing address was passed
 * in. Every network call goes through the private post helper, which adds the token header and
 * timeouts. It runs a callback and closes the screen only when the reply's status is 1, and shows
 * the server message in every case. Delete uses the same helper, sending the address id.
 */
package com.ralrenix.hsy.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.mall.model.Address;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.PasswordChecker;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adds a delivery address, or with "isModify" edits or deletes the "addressModel" given. Started
 * for result with "isCreateOrder", it returns the new address as MallAddressActivity returns a
 * chosen one (result code 1, extras id, address, contactTel, contactName).
 */
@ContentView(R.layout.activity_edit_address)
public class EditAddressActivity extends BaseActivity {
    @ViewInject(R.id.bar_image_return)
    private ImageView barImageReturn;

    @ViewInject(R.id.bar_tv_title)
    private TextView barTvTitle;

    @ViewInject(R.id.bar_tv_right)
    private TextView barTvRight;

    @ViewInject(R.id.contactName)
    private EditText contactName;

    @ViewInject(R.id.contactTel)
    private EditText contactTel;

    @ViewInject(R.id.address)
    private EditText address;

    @ViewInject(R.id.detailaddress)
    private EditText detailaddress;

    @ViewInject(R.id.isDefault)
    private CheckBox isDefault;

    @ViewInject(R.id.save)
    private Button save;

    /**
     * Non-null only in edit mode. saveAddress uses it to choose edit over add and to send the id,
     * and deleteAddress, reachable only through the 删除 button shown in edit mode, depends on it.
     */
    private Address addressModel;

    /**
     * Read once in onCreate; when true, a successful save hands the address back through setResult
     * before the screen closes.
     */
    private boolean isCreateOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        isCreateOrder = getIntent().getBooleanExtra("isCreateOrder", false);
        barImageReturn.setOnClickListener(view -> finish());
        // Edit mode expects addressModel in the intent; the form is prefilled from it and the
        // default box is ticked when its status is 1.
        if (getIntent().getBooleanExtra("isModify", false)) {
            addressModel = (Address) getIntent().getSerializableExtra("addressModel");
            barTvTitle.setText("编辑收货地址");
            contactName.setText(addressModel.contactName);
            contactTel.setText(addressModel.contactTel);
            address.setText(addressModel.address);
            detailaddress.setText(addressModel.detailaddress);
            isDefault.setChecked(addressModel.status == 1);
            barTvRight.setVisibility(View.VISIBLE);
            barTvRight.setText("删除");
            barTvRight.setOnClickListener(view -> deleteAddress());
        } else {
            barTvTitle.setText("新增收货地址");
            barTvRight.setVisibility(View.GONE);
        }
        save.setOnClickListener(view -> saveAddress());
    }

    private void saveAddress() {
        String name = contactName.getText().toString().trim();
        String tel = contactTel.getText().toString().trim();
        String area = address.getText().toString().trim();
        String detail = detailaddress.getText().toString().trim();
        // Checks stop at the first failure and show one toast each: an empty name, then a phone
        // that PasswordChecker.isMobile rejects, then an empty region or street.
        if (name.length() <= 0) {
            Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PasswordChecker.isMobile(tel)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (area.length() <= 0 || detail.length() <= 0) {
            Toast.makeText(this, "请输入完整的收货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject contact = new JSONObject();
        // The id is sent only in edit mode, which matches the choice of the edit endpoint below.
        if (addressModel != null) {
            contact.put("id", addressModel.id);
        }
        contact.put("contactName", name);
        contact.put("contactTel", tel);
        contact.put("address", area);
        contact.put("detailaddress", detail);
        // The checkbox maps to status 1 or 0, the same values onCreate reads back when prefilling.
        contact.put("status", isDefault.isChecked() ? 1 : 0);
        RequestParams params = new RequestParams(addressModel == null
                ? "https://api.mall-service.example/mall/add_contact" : "https://api.mall-service.example/mall/edit_contact");
        params.addBodyParameter("contact", contact.toJSONString());
        post(params, data -> {
            if (isCreateOrder) {
                Intent intent = new Intent();
                intent.putExtra("id", data.getString("id"));
                // Region and street are joined with no separator, so region A and street B come
                // back as AB. The id comes from the data object of the server's reply.
                intent.putExtra("address", area + detail);
                intent.putExtra("contactTel", tel);
                intent.putExtra("contactName", name);
                // Without isCreateOrder no result is set, and the screen simply closes after the
                // save.
                setResult(1, intent);
            }
        });
    }

    private void deleteAddress() {
        RequestParams params = new RequestParams("https://api.mall-service.example/mall/del_contact");
        params.addBodyParameter("contactsId", String.valueOf(addressModel.id));
        // The empty callback leaves only finish and the toast to follow a successful delete.
        post(params, data -> { });
    }

    /**
     * Posts with the token; on status 1 runs done with data and closes the screen. The message is
     * shown either way.
     */
    private void post(RequestParams params, Done done) {
        // Token is the header value inherited from BaseActivity; both timeouts are 36000 ms.
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = JSON.parseObject(result);
                JSONObject data = json.getJSONObject("data");
                // done runs before finish, so a result set inside it is already in place when the
                // screen closes.
                if (json.getInteger("status") == 1) {
                    done.run(data);
                    finish();
                }
                Toast.makeText(x.app(), json.getString("message"), Toast.LENGTH_SHORT).show();
            }

            // Network errors, cancellation and completion do nothing here, so the screen stays
            // open with no message.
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

    /**
     * Success callback for post, given the reply's data object, which fastjson returns as null
     * when the reply has none.
     */
    private interface Done {
        void run(JSONObject data);
    }
}
