/*
 * Runs the enterprise real-name form in one of two modes chosen by initData. When isStep equals 6,
 * it loads the bank list into the opening-bank spinner. Picking a bank stores its code in
 * openingBankCode and calls selectBankBranch, which loads that bank's branches and stores the
 * picked branch in bankBranchCode. onClick checks those two codes and the text fields in order,
 * then posts the form and closes the page on status 1. With any other isStep, getRealInfo fetches
 * the saved details, fills the form, shows one-row spinners and locks the inputs through
 * setEditStatus.
 */
package com.ralrenix.hsy.activity.account.real;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.BankBranchModel;
import com.ralrenix.hsy.model.BankModel;
import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.model.BindCardModel;
import com.ralrenix.hsy.model.ResultModel;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ButtonCountDownTimer;
import com.ralrenix.hsy.utils.PasswordChecker;
import com.ralrenix.hsy.utils.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 企业实名认证
 */
@ContentView(R.layout.activity_real_auth)
public class RealAuthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Not editable and not validated. onCreate fills it from realname, getRealInfo may overwrite
     * it with the saved account name, and onClick sends its text as accountName.
     */
    @ViewInject(R.id.accountName)
    TextView accountName;// 账户名称

    @ViewInject(R.id.btnSubmit)
    Button btnSubmit;//提交按钮

    @ViewInject(R.id.socialCreditCode)
    EditText socialCreditCode;//统一社会信用代码

    @ViewInject(R.id.openingBank)
    Spinner openingBank;// 开户行

    @ViewInject(R.id.bankBranch)
    Spinner bankBranch;// 支行

    @ViewInject(R.id.accountNumber)
    EditText accountNumber;// 公户账号

    @ViewInject(R.id.legalName)
    EditText legalName;// 法人姓名

    @ViewInject(R.id.idCard)
    EditText idCard;// 法人身份证号

    @ViewInject(R.id.operator)
    EditText operator;// 经办人

    @ViewInject(R.id.operatorMobile)
    EditText operatorMobile;// 经办人手机号

    @ViewInject(R.id.operatorEmail)
    EditText operatorEmail;// 经办人邮箱


    /**
     * This and the other eight Stress views are shown or hidden together by setEditStatus, and
     * only the read-only path hides them.
     */
    @ViewInject(R.id.openingBankStress)
    TextView openingBankStress;// 开户行图标

    @ViewInject(R.id.bankBranchStress)
    TextView bankBranchStress;// 分行图标

    @ViewInject(R.id.socialCreditCodeStress)
    TextView socialCreditCodeStress;// 社会信用代码图标

    @ViewInject(R.id.accountNumberStress)
    TextView accountNumberStress;// 公户账号图标

    @ViewInject(R.id.legalNameStress)
    TextView legalNameStress;// 法人名图标

    @ViewInject(R.id.idCardStress)
    TextView idCardStress;// 身份证号图标

    @ViewInject(R.id.tips)
    TextView tips;//认证状态

    @ViewInject(R.id.operatorStress)
    TextView operatorStress;// 经办人姓名图标

    @ViewInject(R.id.operatorMobileStress)
    TextView operatorMobileStress;// 经办人手机号图标

    @ViewInject(R.id.operatorEmailStress)
    TextView operatorEmailStress;// 经办人邮箱图标

    @ViewInject(R.id.resultTips)
    TextView resultTips;//绑卡请求结果

    /**
     * 银行编码
     */
    String openingBankCode;
    /**
     * 支行编码
     */
    String bankBranchCode;

    /**
     * 获取实名信息
     */
    public void getRealInfo() {
        // 隐藏提交按钮
        btnSubmit.setVisibility(View.GONE);
        tips.setTextSize(16);
        // 设置已实名状态文本
        tips.setTextColor(Color.BLACK);
        tips.setVisibility(View.GONE);
        tips.setText("已实名");
        // Read-only path: asks the server for the saved real-name details, sending Token as the
        // Authorization header. Both timeouts are 36000 ms, that is 36 seconds, as in every
        // request in this class.
        RequestParams stepParams = new RequestParams("https://api.trade-platform.example/real/getRealInfo");
        stepParams.setHeader("Authorization", Token);
        stepParams.setConnectTimeout(36000);
        stepParams.setReadTimeout(36000);
        x.http().post(stepParams, new Callback.CommonCallback<BaseModel<BindCardModel>>() {
            @Override
            public void onSuccess(BaseModel<BindCardModel> result) {
                // When data is null nothing is filled in. The form then keeps only the account
                // name from onCreate, with the submit button already hidden and the inputs still
                // editable.
                BindCardModel bindCardModel = result.data;
                if (bindCardModel != null) {

                    // 账户名称
                    accountName.setText(bindCardModel.accountName);
                    // 社会信用代码
                    socialCreditCode.setText(bindCardModel.enterpriseRegistrationNo);
                    // 公户账号
                    accountNumber.setText(bindCardModel.publicAccount);
                    // 法人姓名
                    legalName.setText(bindCardModel.legal);
                    // 法人身份证号
                    idCard.setText(bindCardModel.certificateNum);
                    // 经办人
                    operator.setText(bindCardModel.operator);
                    // 经办人手机号
                    operatorMobile.setText(bindCardModel.operatorPhone);
                    // 经办人邮箱
                    operatorEmail.setText(bindCardModel.operatorEmail);

                    // 获取银行信息
                    List<String> lstOpeningBank = new ArrayList<>();
                    // Each spinner gets a one-row adapter holding the saved name, and no selection
                    // listener is attached, so openingBankCode and bankBranchCode stay null in
                    // this mode.
                    lstOpeningBank.add(bindCardModel.bankNumAllName);
                    ArrayAdapter openingBankArrayAdapter = new ArrayAdapter<String>(RealAuthActivity.this, R.layout.spinner_item, lstOpeningBank);
                    openingBankArrayAdapter.setDropDownViewResource(R.layout.down_spinner_item);
                    openingBank.setAdapter(openingBankArrayAdapter);
                    openingBank.setSelection(0, true);

                    // 获取支行信息
                    List<String> lstBankBranch = new ArrayList<>();
                    lstBankBranch.add(bindCardModel.bankNumName);
                    ArrayAdapter bankBranchArrayAdapter = new ArrayAdapter<String>(RealAuthActivity.this, R.layout.spinner_item, lstBankBranch);
                    bankBranchArrayAdapter.setDropDownViewResource(R.layout.down_spinner_item);
                    bankBranch.setAdapter(bankBranchArrayAdapter);
                    bankBranch.setSelection(0, true);

                    // 禁用文本控件
                    setEditStatus(false, View.INVISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures and cancellations are only logged, so the user sees the unfilled form
                // with no message.
                Log.d("===绑卡信息===", "=====onError:===== " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("===绑卡信息===", "=====onCancelled:===== " + cex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void initData() {
        // isStep equal to 6 selects the editable submission mode, and any other value shows the
        // saved details read-only.
        if (isStep == 6) {
            // 显示提交按钮
            btnSubmit.setVisibility(View.VISIBLE);
            // 请求账户开户行
            RequestParams stepParams = new RequestParams("https://api.trade-platform.example/real/getBankList");
            // Loads the bank list for the opening-bank spinner, with the same header and timeouts
            // as the other requests.
            stepParams.setHeader("Authorization", Token);
            stepParams.setConnectTimeout(36000);
            stepParams.setReadTimeout(36000);
            x.http().post(stepParams, new Callback.CommonCallback<BaseModel<List<BankModel>>>() {
                @Override
                public void onSuccess(BaseModel<List<BankModel>> result) {
                    List<BankModel> bankModels = result.data;
                    // A null or empty list falls to the else branch, which leaves only the prompt
                    // row.
                    if (bankModels != null && bankModels.size() > 0) {
                        List<String> lst = new ArrayList<>();
                        // Row 0 is always the prompt, so row n maps to bankModels entry n - 1. For
                        // banks [A, B] the rows are [prompt, A, B], and choosing row 2 takes B's
                        // bankCode.
                        lst.add(getResources().getString(R.string.input_opening_bank));
                        for (BankModel item : bankModels) {
                            lst.add(item.bankName);
                        }
                        ArrayAdapter adapter = new ArrayAdapter<>(RealAuthActivity.this, R.layout.spinner_item, lst);
                        adapter.setDropDownViewResource(R.layout.drawdown_spinner_item);
                        openingBank.setAdapter(adapter);
                        openingBank.setSelection(0, true);
                        openingBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Cleared first so that choosing the prompt row leaves no code and
                                // onClick stops at the bank check.
                                openingBankCode = null;
                                if (position != 0) {
                                    openingBankCode = bankModels.get(position - 1).bankCode;
                                }
                                // Every selection, the prompt row included, reloads the branch
                                // spinner using the row's text as the query name, and
                                // selectBankBranch also clears any earlier branch code.
                                selectBankBranch(lst.get(position));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    } else {
                        // No listener is attached here, so openingBankCode stays null and onClick
                        // cannot get past the bank check. This adapter uses the platform
                        // simple_spinner_item layout for the closed spinner.
                        List<String> lst = new ArrayList<>();
                        lst.add(getResources().getString(R.string.input_opening_bank));
                        ArrayAdapter adapter = new ArrayAdapter<>(RealAuthActivity.this, android.R.layout.simple_spinner_item, lst);
                        adapter.setDropDownViewResource(R.layout.drawdown_spinner_item);
                        openingBank.setAdapter(adapter);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed bank-list request is only logged. No listener is ever attached, so
                    // no bank code can be set and submission stays blocked.
                    Log.d("===选择开户行===", "=====onError:===== " + ex);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    Log.d("===选择开户行===", "=====onCancelled:===== " + cex);
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            // 获取实名信息
            getRealInfo();
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("===开户行===", "onClick: " + openingBankCode);
        Log.d("===分行===", "onClick: " + bankBranchCode);
        // 开户行校验
        if (openingBankCode == null) {
            Toast.makeText(v.getContext(), getResources().getString(R.string.input_opening_bank), Toast.LENGTH_LONG).show();
            return;
        }
        // 支行校验
        if (bankBranchCode == null) {
            Toast.makeText(v.getContext(), getResources().getString(R.string.input_bank_branch), Toast.LENGTH_LONG).show();
            return;
        }
        // 社会信用代码校验
        if (socialCreditCode.getText().toString().isEmpty()) {
            Toast.makeText(v.getContext(), getResources().getString(R.string.input_social_credit_code), Toast.LENGTH_LONG).show();
            return;
        }
        // 公户账号校验
        if (accountNumber.getText().toString().isEmpty()) {
            Toast.makeText(v.getContext(), getResources().getString(R.string.input_account_number), Toast.LENGTH_LONG).show();
            return;
        }
        // 法人姓名校验
        if (legalName.getText().toString().isEmpty()) {
            Toast.makeText(v.getContext(), getResources().getString(R.string.input_legal_name), Toast.LENGTH_LONG).show();
            return;
        }
        // 身份证号校验
        if (idCard.getText().toString().isEmpty()) {
            Toast.makeText(v.getContext(), getResources().getString(R.string.input_IDCard), Toast.LENGTH_LONG).show();
            return;
        }
        // Format checks follow the emptiness checks, so an empty ID card gets the input prompt
        // rather than the invalid-format message. The same order holds for the mobile number and
        // the email.
        if (!PasswordChecker.isValidIdCard(idCard.getText().toString())) {
            Toast.makeText(v.getContext(), getResources().getString(R.string.real_error_invalid_IDCard), Toast.LENGTH_LONG).show();
            return;
        }
        // 经办人校验
        if (operator.getText().toString().isEmpty()) {
            Toast.makeText(v.getContext(), getResources().getString(R.string.input_operator), Toast.LENGTH_LONG).show();
            return;
        }
        // 经办人手机号校验
        if (operatorMobile.getText().toString().isEmpty()) {
            Toast.makeText(v.getContext(), getResources().getString(R.string.input_operator_mobile), Toast.LENGTH_LONG).show();
            return;
        }
        if (!PasswordChecker.isValidPhone(operatorMobile.getText().toString())) {
            Toast.makeText(v.getContext(), R.string.real_error_invalid_mobile, Toast.LENGTH_LONG).show();
            return;
        }
        // 经办人邮箱校验
        if (operatorEmail.getText().toString().isEmpty()) {
            Toast.makeText(v.getContext(), getResources().getString(R.string.input_operator_email), Toast.LENGTH_LONG).show();
            return;
        }
        if (!PasswordChecker.isValidEmail(operatorEmail.getText().toString())) {
            Toast.makeText(v.getContext(), R.string.real_error_invalid_email, Toast.LENGTH_LONG).show();
            return;
        }
        // 按钮倒计时
        ButtonCountDownTimer buttonCount = new ButtonCountDownTimer(btnSubmit, 3000, 1000, true,
                false);
        // The countdown on the submit button starts only after every check has passed, just before
        // the request is posted.
        buttonCount.start();

        // 开始实名认证
        RequestParams bindCardParams = new RequestParams("https://api.trade-platform.example/real/bindCardRegister");
        bindCardParams.setHeader("Authorization", Token);
        // The checks above guarantee that both codes are non-null, so String.valueOf never sends
        // the text null here.
        bindCardParams.addBodyParameter("bankNumAll", String.valueOf(openingBankCode));
        bindCardParams.addBodyParameter("bankNum", String.valueOf(bankBranchCode));
        // The account name is sent as displayed, with no check of its own.
        bindCardParams.addBodyParameter("accountName", accountName.getText().toString());
        bindCardParams.addBodyParameter("publicAccount", accountNumber.getText().toString());
        bindCardParams.addBodyParameter("legal", legalName.getText().toString());
        // The certificate type is a fixed code sent with every submission.
        bindCardParams.addBodyParameter("certificateType", "10900");
        bindCardParams.addBodyParameter("certificateNum", idCard.getText().toString());
        bindCardParams.addBodyParameter("operator", operator.getText().toString());
        bindCardParams.addBodyParameter("operatorPhone", operatorMobile.getText().toString());
        bindCardParams.addBodyParameter("email", operatorEmail.getText().toString());
        bindCardParams.addBodyParameter("enterpriseRegistrationNo", socialCreditCode.getText().toString());
        bindCardParams.setConnectTimeout(36000);
        bindCardParams.setReadTimeout(36000);
        x.http().post(bindCardParams, new Callback.CommonCallback<BaseModel<ResultModel>>() {

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled or failed submission is only logged. The user gets no toast and the
                // page stays open.
                Log.d("===绑卡请求===", "=====onCancelled:===== " + cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("===绑卡请求===", "=====onError:===== " + ex);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(BaseModel<ResultModel> result) {
                Log.d("===绑卡请求结果===", "onSuccess: " + result);
                // 解析成功
                if (result.data != null) {
                    // The server message is shown for any status as long as data is present. With
                    // null data nothing is shown.
                    Toast.makeText(v.getContext(), result.data.message, Toast.LENGTH_LONG).show();
                    // 状态为1：提交审核成功，关闭当前页
                    if (result.data.status == 1) {
                        // Status 1 records step 2 in UserSession and closes the page. Any other
                        // status leaves the form open with its values for another attempt.
                        UserSession.setStep(2);
                        RealAuthActivity.this.finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the page, wires btnSubmit to onClick, shows realname as the account name, then
        // calls initData last. In read-only mode, the asynchronous result of initData may replace
        // that account name.
        super.onCreate(savedInstanceState);

        // 初始化方法
        ActivityUtils.init(this);

        // 设置标题文本
        ToolbarUtils.setup(RealAuthActivity.this, getSupportActionBar(),
                R.string.real_auth, true, true);

        // 提交表单
        btnSubmit.setOnClickListener(this);

        // 设置默认参数（账户信息）
        accountName.setText(realname);

        // 初始化数据
        initData();
    }

    /**
     * 选择支行
     */
    public void selectBankBranch(String openingBank) {
        // Called from the bank spinner listener with the selected row's text, which is sent as the
        // name parameter.
        Log.d("===名称===", "selectBankBranch: " + openingBank);
        // Cleared at once so that a branch picked for an earlier bank is not submitted while the
        // new list loads.
        bankBranchCode = null;
        RequestParams stepParams = new RequestParams("https://api.trade-platform.example/real/getBankListByName");
        stepParams.setHeader("Authorization", Token);
        stepParams.addBodyParameter("name", openingBank);
        stepParams.setConnectTimeout(36000);
        stepParams.setReadTimeout(36000);
        x.http().post(stepParams, new Callback.CommonCallback<BaseModel<List<BankBranchModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<BankBranchModel>> result) {
                List<BankBranchModel> bankBranchModels = result.data;
                // Same layout as the bank list: row 0 is the prompt and row n is bankBranchModels
                // entry n - 1.
                if (bankBranchModels != null && bankBranchModels.size() > 0) {
                    List<String> lst = new ArrayList<>();
                    lst.add(getResources().getString(R.string.input_bank_branch));
                    for (BankBranchModel item : bankBranchModels) {
                        lst.add(item.bank_name);
                    }
                    ArrayAdapter adapter = new ArrayAdapter<>(RealAuthActivity.this, R.layout.spinner_item, lst);
                    adapter.setDropDownViewResource(R.layout.drawdown_spinner_item);
                    bankBranch.setAdapter(adapter);
                    bankBranch.setSelection(0, true);
                    bankBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // For branches [X, Y, Z] the rows are [prompt, X, Y, Z]. Row 3 gives
                            // Z's bank_code, while row 0 leaves the code null so onClick stops at
                            // the branch check.
                            bankBranchCode = null;
                            if (position != 0) {
                                bankBranchCode = bankBranchModels.get(position - 1).bank_code;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // With no branches only the prompt row remains, so any selection leaves
                    // bankBranchCode null and submission stops at the branch check.
                    List<String> lst = new ArrayList<>();
                    lst.add(getResources().getString(R.string.input_bank_branch));
                    ArrayAdapter adapter = new ArrayAdapter<>(RealAuthActivity.this, android.R.layout.simple_spinner_item, lst);
                    adapter.setDropDownViewResource(R.layout.drawdown_spinner_item);
                    bankBranch.setAdapter(adapter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, and the branch code was already cleared above.
                Log.d("===选择支行===", "=====onError:===== " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("===选择支行===", "=====onCancelled:===== " + cex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 设置输入框（包括图标）状态
     *
     * @param isEnable 输入框是否可用
     * @param visible  图标是否可见
     */
    public void setEditStatus(boolean isEnable, int visible) {
        // 设置输入框是否可编辑
        socialCreditCode.setCursorVisible(isEnable);//光标是否可见
        // Cursor, focus and touch focus are switched together for each of the seven EditTexts.
        // Turning off focus is what stops typing, because the views are not disabled and stay
        // readable. The spinners and accountName are left untouched.
        socialCreditCode.setFocusable(isEnable);//是否可获得焦点
        socialCreditCode.setFocusableInTouchMode(isEnable);//触摸时是否可获得焦点

        accountNumber.setCursorVisible(isEnable);
        accountNumber.setFocusable(isEnable);
        accountNumber.setFocusableInTouchMode(isEnable);

        legalName.setCursorVisible(isEnable);
        legalName.setFocusable(isEnable);
        legalName.setFocusableInTouchMode(isEnable);

        idCard.setCursorVisible(isEnable);
        idCard.setFocusable(isEnable);
        idCard.setFocusableInTouchMode(isEnable);

        operator.setCursorVisible(isEnable);
        operator.setFocusable(isEnable);
        operator.setFocusableInTouchMode(isEnable);

        operatorMobile.setCursorVisible(isEnable);
        operatorMobile.setFocusable(isEnable);
        operatorMobile.setFocusableInTouchMode(isEnable);


        operatorEmail.setCursorVisible(isEnable);
        operatorEmail.setFocusable(isEnable);
        operatorEmail.setFocusableInTouchMode(isEnable);

        // 设置验证图标状态
        openingBankStress.setVisibility(visible);// 开户行

        // All nine markers take the same visibility. The only call in this class passes INVISIBLE,
        // which keeps their space in the layout, unlike GONE.
        bankBranchStress.setVisibility(visible);// 分行

        socialCreditCodeStress.setVisibility(visible);// 社会信用代码

        accountNumberStress.setVisibility(visible);// 公户账号

        legalNameStress.setVisibility(visible);// 法人姓名

        idCardStress.setVisibility(visible);// 身份证号

        operatorStress.setVisibility(visible);

        operatorMobileStress.setVisibility(visible);

        operatorEmailStress.setVisibility(visible);
    }

}
