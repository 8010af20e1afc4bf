/*
 * Binds a bank card in two requests: postSendCode posts the holder's name, ID number, card number
 * and phone to get an SMS code, and onOk posts the card, phone, entered code, smsSessionId and
 * agreementSerialNo to the bind endpoint. onCreate first posts to the member endpoint and hands
 * this activity to AddBankCardNameCallback. postSendCode sends realName and idCard as they stand,
 * and onOk does the same with the session and agreement fields. Each request carries the
 * Authorization token and has its own callback class, which receives this activity.
 */
package com.ralrenix.hsy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrenix.hsy.R;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_bank_card)
public class AddBankCardActivity extends BaseActivity {

    @ViewInject(R.id.PoseSend_btn)
    Button sendCodeButton;
    @ViewInject(R.id.cardNo)
    private EditText cardNoInput;
    @ViewInject(R.id.mobile)
    private EditText mobileInput;
    @ViewInject(R.id.activeCode)
    private EditText activeCodeInput;

    /**
     * Public fields that go into the requests unchanged; nothing in this class assigns them, so
     * they hold null until something that has this activity sets them.
     */
    public String smsSessionId;
    public String agreementSerialNo;
    public String realName;
    public String idCard;

    /**
     * Returns RESULT_CANCELED before closing, so a caller that started this screen for a result
     * can tell a cancel apart.
     */
    public void onCancel(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加银行卡");

        RequestParams params = new RequestParams("https://api.example/member");
        params.setHeader("Authorization", Token);
        // xUtils timeouts are in milliseconds, so 36000 allows 36 seconds to connect and another
        // 36 seconds to read.
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new AddBankCardNameCallback(this));

    }


    public void onOk(View v) {
        // Each field needs at least five characters, not just a non-empty value; for example a
        // 4-digit code such as 1234 stops here with the empty-field toast and no request is sent.
        if (cardNoInput.getText().length() < 5) {
            Toast.makeText(x.app(), "银行卡不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (mobileInput.getText().length() < 5) {
            Toast.makeText(x.app(), "手机号不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (activeCodeInput.getText().length() < 5) {
            Toast.makeText(x.app(), "验证码不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        RequestParams params = new RequestParams("https://api.example/real/bind_bank_card");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("cardNo", cardNoInput.getText().toString());
        params.addBodyParameter("mobile", mobileInput.getText().toString());
        params.addBodyParameter("verificationCode", activeCodeInput.getText().toString());
        params.addBodyParameter("smsSessionId", smsSessionId);
        params.addBodyParameter("agreementSerialNo", agreementSerialNo);

        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new AddBankCardCallback(this));

    }


    /**
     * Unlike onOk this runs no length checks, so the card and phone go out as typed, and realName
     * and idCard carry whatever they hold at tap time.
     */
    public void postSendCode(View v) {

        RequestParams params = new RequestParams("https://api.example/real/send_bind_message");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("realname", realName);
        params.addBodyParameter("idCard", idCard);
        params.addBodyParameter("cardNo", cardNoInput.getText().toString());
        params.addBodyParameter("mobile", mobileInput.getText().toString());

        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new SmsCodeCallback(this));
    }


}
