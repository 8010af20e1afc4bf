// Stand-in for the date picker dialog library (lib.datepicker.widget, a renamed copy): only the members this app calls.
package lib.datepicker.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import lib.datepicker.widget.bean.DateTimeType;

/** Shows a year-month-day picker with the picked date written out above it; 确定 hands the date to the listener. */
public class DatePickerDialog extends Dialog {
    private final DatePicker picker;
    private final TextView message;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private OnDateSelectListener selectListener;
    private OnDateTimeCancelListener cancelListener;

    public DatePickerDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        root.addView(message);
        Calendar today = Calendar.getInstance();
        picker = new DatePicker(context);
        picker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> showMessage());
        root.addView(picker);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            if (selectListener != null) selectListener.onSelect(pickedDate().getTime());
            dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        showMessage();
    }

    /** Years that can be picked before and after the current one. */
    public void setYearLimit(int yearLimit) {
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -yearLimit);
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, yearLimit);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
    }

    /** Only year, month and day are offered, whatever the type. */
    public void setType(DateTimeType type) {
    }

    /** Pattern of the picked date written above the picker. */
    public void setDateFormat(String pattern) {
        format = new SimpleDateFormat(pattern, Locale.getDefault());
        showMessage();
    }

    public void setOnDateTimeCancelListener(OnDateTimeCancelListener listener) {
        cancelListener = listener;
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        selectListener = listener;
    }

    private Calendar pickedDate() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return date;
    }

    private void showMessage() {
        message.setText(format.format(pickedDate().getTime()));
    }
}
