/*
 * Shows a small centred dialog with two text options for the group-creation screen. Tapping either
 * option calls into the hosting activity and then closes the dialog. The constructor casts its
 * context, so the dialog must be built from a CreateGroupActivity or the cast throws. onCreate
 * fixes the window's size.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.contact.CreateGroupActivity;

public class AddMemberDialog extends Dialog {
	private CreateGroupActivity activity;
	public AddMemberDialog(Context context) {
		super(context);
		activity = (CreateGroupActivity)context;
		View view = getLayoutInflater().inflate(
				R.layout.dialog_add_member, null);
		TextView batch = (TextView)view.findViewById(R.id.modeOne);
		TextView look = (TextView)view.findViewById(R.id.modeTwo);
		batch.setOnClickListener(v -> {
            // The activity callback runs before dismiss, so the call happens while the dialog is
            // still showing.
            activity.batchMember();
            AddMemberDialog.this.dismiss();
        });
		look.setOnClickListener(v -> {
            activity.addMember();
            AddMemberDialog.this.dismiss();
        });
		super.setContentView(view);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams parmas = getWindow().getAttributes();
		// Integer division runs before the multiplication, so a 1000-pixel display gives
		// 1000/8=125, and 125*7=875 pixels.
		parmas.width = display.getWidth()/8*7;
		parmas.height = 500;
		parmas.alpha = (float)1;
		// With zero dim, the screen behind stays at full brightness.
		parmas.dimAmount = (float)0;
		getWindow().setAttributes(parmas);
	}
}
