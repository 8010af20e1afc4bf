/*
 * Lets the user type a purchase quantity for one mall good and reports it to the
 * MallDialogFragment that opened it. The field is prefilled with the good's current number;
 * confirming with an empty field only shows a toast, otherwise the raw text goes to the fragment
 * with the good's id and the dialog closes. onCreate centres the window and fixes its size.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.fragment.MallDialogFragment;
import com.ralrenix.hsy.activity.mall.model.MallGood;

public class GoodsQuantityDialog extends Dialog {

    public GoodsQuantityDialog(Context context, int theme, MallGood item, MallDialogFragment mallFragment) {
        super(context, theme);
        Log.d("--对象--", "GoodsNumDialog: " + item.toString());
        Log.d("--位置--", "GoodsNumDialog: " + item.getPosition());
        View bottomDialogView = getLayoutInflater().inflate(R.layout.dialog_goods_num, null);
        EditText goodsNumEdit = bottomDialogView.findViewById(R.id.goodsNum);
        TextView btnCancel = bottomDialogView.findViewById(R.id.btnCancel);
        TextView btnSubmit = bottomDialogView.findViewById(R.id.btnSubmit);
        // Concatenating with an empty string turns the number into text, e.g. 3 becomes "3".
        goodsNumEdit.setText(item.getNum() + "");
        btnCancel.setOnClickListener(v->{
            dismiss();
        });
        btnSubmit.setOnClickListener(v->{
            // Only emptiness is checked here; the text reaches updateValue as a string without
            // being parsed.
            if (goodsNumEdit.getText().toString().length() <= 0) {
                Toast.makeText(v.getContext(), "请输入购买数量", Toast.LENGTH_SHORT).show();
            } else {
                String num = goodsNumEdit.getText().toString();
                mallFragment.updateValue(item.getId(), num);
                dismiss();
            }
        });

        super.setContentView(bottomDialogView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // With this mode the soft keyboard neither resizes nor pans this window.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        p.width = d.getWidth()/5*4;                        //宽度设置为屏幕的0.8
        // The height is a fixed 600 pixels, not scaled by density, while the width is four fifths
        // of the screen, e.g. 1080/5 = 216, times 4 = 864.
        p.height = 600;
        getWindow().setAttributes(p);     //设置生效
    }
}
