/*
 * Shows a context menu for one chat message passed in the intent and reports the chosen action to
 * the caller through the result code: copy returns RESULT_FIRST_USER, delete 2, forward 3 and
 * recall 4. onCreate picks a layout from the message type and its attributes. It then hides
 * forward for chat rooms and recall for messages not sent by this user. Any touch that reaches the
 * activity closes it without setting a result.
 */
package com.ralrenix.hsy.activity.ChatActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;

public class ContextMenuActivity extends BaseActivity {
	public void copy(View view){
		setResult(RESULT_FIRST_USER);
		finish();
	}
	
	public void delete(View view){
		setResult(2);
		finish();
	}
	
	public void forward(View view){
		setResult(3);
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EMMessage message = getIntent().getParcelableExtra("message");
		boolean isChatRoom = getIntent().getBooleanExtra("ischatroom", false);
		// Types are compared by ordinal, so each branch matches exactly one enum constant.
		int itemId = message.getType().ordinal();
		Log.d("------类型----", "--------------------------onCreate:----------------------------- "+itemId );
		if (itemId == EMMessage.Type.TXT.ordinal()) {
			// Text messages flagged as voice or video calls get the location layout, and
			// big-expression text gets the image layout.
			if(!message.getBooleanAttribute("is_video_call", false)
					&& !message.getBooleanAttribute("is_voice_call", false)) {
				if(!message.getBooleanAttribute("em_is_big_expression", false)) {
					setContentView(R.layout.em_context_menu_for_text);
				}else{
					setContentView(R.layout.em_context_menu_for_image);
				}
			}
			else {
				setContentView(R.layout.em_context_menu_for_location);
			}
		} else if (itemId == EMMessage.Type.LOCATION.ordinal()) {
			setContentView(R.layout.em_context_menu_for_location);
		} else if (itemId == EMMessage.Type.IMAGE.ordinal()) {
			setContentView(R.layout.em_context_menu_for_image);
		} else if (itemId == EMMessage.Type.VOICE.ordinal()) {
			setContentView(R.layout.em_context_menu_for_voice);
		} else if (itemId == EMMessage.Type.VIDEO.ordinal()) {
			setContentView(R.layout.em_context_menu_for_video);
		}else if(itemId == EMMessage.Type.FILE.ordinal()){
			setContentView(R.layout.em_context_menu_for_location);
		}

		if(isChatRoom){ // hide forwarding for chatroom messages
			View forward = findViewById(R.id.forward);
			// The null check lets a layout without a forward view pass.
			if(forward != null){
				forward.setVisibility(View.GONE);
			}

		}

		if(message.direct() != EMMessage.Direct.SEND){
			findViewById(R.id.recall).setVisibility(View.GONE);
		}
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	/**
	 * Recall clicked
	 */
	public void recall(View v) {
	    setResult(4);
		finish();
    }

}
