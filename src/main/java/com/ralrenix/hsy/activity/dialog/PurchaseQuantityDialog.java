/*
 * Lets the user change a purchase quantity on the order creation screen while enforcing a minimum
 * order amount. On confirm it rejects empty input and numbers below minNum with toasts; otherwise
 * it writes the number into both passed-in views and asks the activity to reprice the item with
 * that id.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.GoodsOrderCreateActivity;

public class PurchaseQuantityDialog extends Dialog {

    public PurchaseQuantityDialog(Context context, int theme, TextView goodsNumView, TextView goodsCoverNumView, Integer minNum,  String id, GoodsOrderCreateActivity activity) {
        super(context, theme);
        View bottomDialogView = getLayoutInflater().inflate(R.layout.dialog_goods_num, null);
        EditText goodsNumEdit = bottomDialogView.findViewById(R.id.goodsNum);
        TextView btnCancel = bottomDialogView.findViewById(R.id.btnCancel);
        TextView btnSubmit = bottomDialogView.findViewById(R.id.btnSubmit);
        // Prefilled with the quantity currently shown, so confirming without edits keeps it,
        // provided it is still at least minNum.
        goodsNumEdit.setText(goodsNumView.getText().toString());
        btnCancel.setOnClickListener(v->{
            dismiss();
        });
        btnSubmit.setOnClickListener(v->{
            if (goodsNumEdit.getText().toString().length() <= 0) {
                Toast.makeText(v.getContext(), "请输入购买数量", Toast.LENGTH_SHORT).show();
            } else {
                // Integer.parseInt throws NumberFormatException for text that is not a whole
                // number within int range, e.g. anything above 2147483647. minNum is unboxed and
                // must not be null. With minNum 10, "8" is rejected and "12" passes.
                if (Integer.parseInt(goodsNumEdit.getText().toString()) < minNum) {
                    Toast.makeText(v.getContext(), "不能低于最小起购量", Toast.LENGTH_SHORT).show();
                } else {
                    goodsNumView.setText(goodsNumEdit.getText().toString());
                    // The second view shows the count with an "X" prefix, e.g. "X12".
                    goodsCoverNumView.setText("X" + goodsNumEdit.getText().toString());
                    // The activity gets the parsed number, so text such as "012" reaches it as 12
                    // even though the views show "012".
                    activity.upPrice(true, id, Integer.parseInt(goodsNumEdit.getText().toString()));
                    dismiss();
                }
            }
        });

        super.setContentView(bottomDialogView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth()/5*4;                        //宽度设置为屏幕的0.8
        // The height is a fixed 600 pixels, and the width is four fifths of the screen.
        p.height = 600;
        getWindow().setAttributes(p);     //设置生效
    }
}
