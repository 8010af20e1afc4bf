/*
 * Bottom sheet, as wide as the display and half its height, that lists transaction modes for the
 * goods order-creation screen. The constructor fills the adapter from the given list, and setModes
 * later replaces the shown rows using the same clear, add and notify sequence. The dismiss button
 * calls the activity's getModeString and then closes the dialog. The context must be a
 * GoodsCreateOrderActivity, or the constructor's cast throws.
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
import android.widget.ListView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.GoodsCreateOrderActivity;
import com.ralrenix.hsy.activity.mall.adapter.TransactionGoodsAdapter;
import com.ralrenix.hsy.activity.mall.model.TransactionMode;

import java.util.List;

public class TransactionGoodsDialog extends Dialog {
	private GoodsCreateOrderActivity activity;
	private ListView modeListView;
	private TransactionGoodsAdapter adapter;
	private Button dismissButton;
	public TransactionGoodsDialog(Context context, int theme,List<TransactionMode> models) {
		super(context, theme);
		activity = (GoodsCreateOrderActivity)context;
		View view = getLayoutInflater().inflate(
				R.layout.dialog_transaction_model, null);
		modeListView = (ListView)view.findViewById(R.id.modeList);
        dismissButton = (Button)view.findViewById(R.id.btn_dismiss);
        adapter = new TransactionGoodsAdapter(context,this);
        modeListView.setAdapter(adapter);
        // This is the same clear, add, notify order that setModes uses. notifyDataSetChanged is
        // what makes the ListView redraw its rows.
        adapter.clear();
        adapter.addToList(models);
        adapter.notifyDataSetChanged();
        dismissButton.setOnClickListener(v -> {
            // getModeString runs before dismiss, while the dialog and its list are still showing.
            activity.getModeString();
            TransactionGoodsDialog.this.dismiss();
        });
		super.setContentView(view);
	}


	public void setModes(List<TransactionMode> models){
		adapter.clear();
		adapter.addToList(models);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams parmas = getWindow().getAttributes();
		parmas.width = display.getWidth();
		// Half the display height: 1920 pixels gives 960, and odd heights round down.
		parmas.height = display.getHeight()/2;
		getWindow().setAttributes(parmas);
	}
}
