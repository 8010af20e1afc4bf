/*
 * Collects a star rating and a text review for an order's store and hands both to the hosting
 * OrderDetailActivity. The rating listener keeps the latest rating rounded to a whole number; the
 * submit button closes the dialog and passes the review text and that number to the activity,
 * while the close icon only dismisses.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.order.OrderDetailActivity;

public class EvaluationDialog extends Dialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    private OrderDetailActivity orderActivity;
    private EditText contentEdit;
    /**
     * Starts at 5, so submitting without touching the rating bar sends 5.
     */
    private int rating = 5;

    public EvaluationDialog(Context context, int theme, String storeName) {
        super(context, theme);
        // The context must be an OrderDetailActivity, otherwise this cast throws
        // ClassCastException.
        orderActivity = (OrderDetailActivity) context;
        View recordingView = getLayoutInflater().inflate(R.layout.dialog_evaluation, null);
        Button btnOk = recordingView.findViewById(R.id.btnSubmit);
        TextView storeNameView = recordingView.findViewById(R.id.storeName);
        contentEdit = recordingView.findViewById(R.id.evaluateContent);
        RatingBar ratingBar = recordingView.findViewById(R.id.evaluateGrade);
        ImageView closeView = recordingView.findViewById(R.id.close);

        storeNameView.setText("商家：" + storeName);
        btnOk.setOnClickListener(this);
        closeView.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        super.setContentView(recordingView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Division comes before multiplication: a 1080-pixel-wide screen gives 1080/10 = 108,
        // times 8 = 864 pixels.
        p.width = d.getWidth()/10*8;                        //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                dismiss();
                // The review text is sent as typed, and may be empty; the rating is the last
                // rounded value from onRatingChanged.
                orderActivity.submitEvaluation(contentEdit.getText().toString(), rating);
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Math.round turns a half-star value into the next whole number, e.g. 3.5 becomes 4 and
        // 2.0 stays 2.
        this.rating = Math.round(rating);
    }
}
