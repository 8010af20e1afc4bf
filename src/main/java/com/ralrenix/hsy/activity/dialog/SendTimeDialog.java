/*
 * Asks for a delivery date and hands the chosen text to the hosting OrderDetailActivity. Tapping
 * the time field opens a year-month-day picker whose selection is formatted into that field.
 * Confirm refuses while the field still shows the placeholder text; otherwise it passes the
 * field's text to confirmSendTime and closes.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import lib.datepicker.widget.DatePickerDialog;
import lib.datepicker.widget.OnDateSelectListener;
import lib.datepicker.widget.OnDateTimeCancelListener;
import lib.datepicker.widget.bean.DateTimeType;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.order.OrderDetailActivity;
import com.ralrenix.hsy.utils.DateUtils;

import java.util.Date;

public class SendTimeDialog extends Dialog {
    private TextView sendTimeView;
    private OrderDetailActivity orderActivity;
    private Context context;

    public SendTimeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The context must be an OrderDetailActivity, or the cast throws ClassCastException; the
        // plain context is kept for building the date picker.
        orderActivity = (OrderDetailActivity) context;
        View recordingView = getLayoutInflater().inflate(R.layout.dialog_confirm_order, null);
        Button btnOk = recordingView.findViewById(R.id.btnOk);

        sendTimeView = recordingView.findViewById(R.id.sendTime);
        btnOk.setOnClickListener(v->{
            // The field's text doubles as state: while it equals the placeholder string, no date
            // has been chosen, so only a toast appears.
            if (sendTimeView.getText().toString().equals("请选择时间")) {
                Toast.makeText(v.getContext(), "请选择时间", Toast.LENGTH_SHORT).show();
            } else {
                // The activity receives exactly the displayed text, as produced by
                // DateUtils.format.
                orderActivity.confirmSendTime(sendTimeView.getText().toString());
                dismiss();
            }
        });
        sendTimeView.setOnClickListener(v->{
            showDatePicker();
        });
        super.setContentView(recordingView);
    }

    public void showDatePicker() {
        // A new picker is built on every tap, so no picker settings carry over between openings.
        DatePickerDialog picker = new DatePickerDialog(context);
        picker.setYearLimit(100);
        picker.setTitle("选择时间");
        picker.setType(DateTimeType.TYPE_YMD);
        picker.setDateFormat("yyyy-MM-dd");
        // The field is written only in the select callback, so cancelling the picker leaves it as
        // it was.
        picker.setOnDateTimeCancelListener((OnDateTimeCancelListener)null);
        picker.setOnDateSelectListener((OnDateSelectListener) (Date date) -> {
            // The field text comes from DateUtils.format(date, false), not from the picker's own
            // format string.
            String dateTime = DateUtils.format(date, false);
            sendTimeView.setText(dateTime);
        });
        picker.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, 1080/10 = 108, times 8 = 864 pixels wide.
        p.width = d.getWidth()/10*8;                        //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);     //设置生效
    }
}
