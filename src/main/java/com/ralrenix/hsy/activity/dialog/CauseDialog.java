/*
 * Builds the reason list once in the constructor and writes the choice straight into the caller's
 * causeValue view. reasonSelected records that a reason was ticked and is reachable by
 * RefundReasonClickListener, which receives this dialog. onStart then docks the window at the
 * bottom at full width.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrenix.hsy.R;

/**
 * Bottom list of refund reasons; ticking one writes it into causeValue, with its number (from 1)
 * as the view's tag.
 */
public class CauseDialog extends Dialog {

    private static final String[] CAUSES = {"不想要了", "商品与描述不符", "质量问题", "卖家发错货", "其他"};
    boolean reasonSelected = false;

    public CauseDialog(Context context, int themeResId, TextView causeValue) {
        super(context, themeResId);
        setContentView(R.layout.dialog_cause);
        ListView causeList = findViewById(R.id.causeList);
        causeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        causeList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, CAUSES));
        causeList.setOnItemClickListener((parent, view, position, id) -> {
            causeValue.setText(CAUSES[position]);
            // Tags count from 1: the third reason, at index 2, is tagged 3.
            causeValue.setTag(position + 1);
            reasonSelected = true;
        });
        findViewById(R.id.cause_submit).setOnClickListener(new RefundReasonClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.BOTTOM);
        // Applied in onStart, once the window exists, so the bottom gravity and full width take
        // effect each time the dialog is shown.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
