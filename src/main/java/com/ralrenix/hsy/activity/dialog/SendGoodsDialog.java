/*
 * Centred dialog that collects a courier name and a tracking number for the order-detail screen.
 * Cancel only dismisses the dialog. OK dismisses it first and then passes both texts to the
 * activity's sendGoods with no validation, so empty fields arrive as empty strings. onCreate sets
 * the width to eight tenths of the display.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.order.OrderDetailActivity;

public class SendGoodsDialog extends Dialog {
	private OrderDetailActivity orderActivity;
	/**
	 * The context must be an OrderDetailActivity, or the cast throws ClassCastException.
	 */
	public SendGoodsDialog(Context context, int theme) {
		super(context, theme);
		orderActivity = (OrderDetailActivity)context;
		View view = getLayoutInflater().inflate(
				R.layout.dialog_send_goods, null);
        EditText expressName = view
				.findViewById(R.id.expressName);
        EditText expressNo = view
				.findViewById(R.id.expressNo);
        Button btnCancel = view
				.findViewById(R.id.btnCancel);
        Button btnOK = view.findViewById(R.id.btnOk);
        btnCancel.setOnClickListener(v -> SendGoodsDialog.this.dismiss());
        btnOK.setOnClickListener(v -> {
            SendGoodsDialog.this.dismiss();
            String name = expressName.getText().toString();
            String no = expressNo.getText().toString();
            if(name.length() <= 0){
                name = "";
            }
            if(no.length() <= 0){
                no = "";
            }

            orderActivity.sendGoods(name,no);
        });
		super.setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		WindowManager manager = getWindow().getWindowManager();
		Display display = manager.getDefaultDisplay();
		WindowManager.LayoutParams parmas = getWindow().getAttributes();
		// The division truncates first, so 1080 pixels gives 108*8=864, and 1085 also gives 864.
		parmas.width =  (display.getWidth()/10)*8;
		getWindow().setAttributes(parmas);
	}
}
