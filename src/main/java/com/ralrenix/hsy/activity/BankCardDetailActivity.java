/*
 * Shows one bound bank card from a JSON string passed in the bank extra. onCreate fills in the
 * bank name, the masked card number and the per-payment, daily and monthly limits, and keeps the
 * card's id in bankCardId. close_btn opens a confirmation dialog for unbinding and hands the
 * choice to BankCardCloseConfirmListener, which receives this activity.
 */
package com.ralrenix.hsy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.utils.ConfirmDialog2;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bank_card_details)
public class BankCardDetailActivity extends BaseActivity {

    @ViewInject(R.id.singleBill)
    public TextView singleBillView;
    @ViewInject(R.id.singleDay)
    public TextView singleDayView;
    @ViewInject(R.id.singleMonth)
    public TextView singleMonthView;
    @ViewInject(R.id.cardNo)
    public TextView cardNoView;
    @ViewInject(R.id.bankName)
    public TextView bankNameView;


    /**
     * Set from the id key at the end of parsing; stays null if any earlier key is missing or the
     * extra is not valid JSON.
     */
    public String bankCardId;


    public void close_btn(View view) {
        ConfirmDialog2 dialog = new ConfirmDialog2(this, R.style.dialog,
                "如果您需要银行卡解绑，请点击【确定】按钮银行卡解绑操作？",
                new BankCardCloseConfirmListener(this));
        dialog.withTitle("银行卡解绑提示").show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bankText = getIntent().getStringExtra("bank");
        JSONObject bank = null;
        // Keys are read in order and the first failure jumps to the catch below, which ignores it;
        // for example, without singleDay the day and month limits stay blank and bankCardId stays
        // null.
        try {
            bank = new JSONObject(bankText);
            bankNameView.setText(bank.getString("bankName") + "储蓄卡");
            cardNoView.setText(bank.getString("cardnohide"));
            singleBillView.setText("单笔限额" + bank.getString("singleBill"));
            singleDayView.setText("单日限额" + bank.getString("singleDay"));
            singleMonthView.setText("单月限额" + bank.getString("singleMonth"));
            bankCardId = bank.getString("id");
        } catch (Exception e) {
        }

    }
}
