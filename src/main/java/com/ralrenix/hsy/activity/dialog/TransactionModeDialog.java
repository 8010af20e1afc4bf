/*
 * Bottom-anchored list of transaction modes for the cart order-creation screen, shown at full
 * display width and half the display height. The initial list is loaded in the constructor, and
 * setModes can reload it later through clear, add and notify. The dismiss button calls
 * getModeString on the hosting CartCreateOrderActivity before closing. Any other context type
 * makes the constructor's cast throw.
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
import com.ralrenix.hsy.activity.mall.CartCreateOrderActivity;
import com.ralrenix.hsy.activity.mall.adapter.TransactionModeAdapter;
import com.ralrenix.hsy.activity.mall.model.TransactionMode;

import java.util.List;

public class TransactionModeDialog extends Dialog {
	private CartCreateOrderActivity activity;
	private ListView modeListView;
	private TransactionModeAdapter adapter;
	private Button dismissButton;
	public TransactionModeDialog(Context context, int theme,List<TransactionMode> models) {
		super(context, theme);
		activity = (CartCreateOrderActivity)context;
		View view = getLayoutInflater().inflate(
				R.layout.dialog_transaction_model, null);
		modeListView = (ListView)view.findViewById(R.id.modeList);
        dismissButton = (Button)view.findViewById(R.id.btn_dismiss);
        adapter = new TransactionModeAdapter(context,this);
        modeListView.setAdapter(adapter);
        // Clear, add, then notify, in the same order as setModes. The ListView only redraws after
        // notifyDataSetChanged.
        adapter.clear();
        adapter.addToList(models);
        adapter.notifyDataSetChanged();
        dismissButton.setOnClickListener(v -> {
            // The activity's callback runs first, and the dialog closes after it returns.
            activity.getModeString();
            TransactionModeDialog.this.dismiss();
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
		// Integer half of the display height, so 1921 pixels gives 960.
		parmas.height = display.getHeight()/2;
		getWindow().setAttributes(parmas);
	}
}
