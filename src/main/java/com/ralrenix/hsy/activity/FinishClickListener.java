/*
 * Click listener that closes the MainActivity it was built with by calling finish on any click.
 */
package com.ralrenix.hsy.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final MainActivity activity;

	FinishClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
