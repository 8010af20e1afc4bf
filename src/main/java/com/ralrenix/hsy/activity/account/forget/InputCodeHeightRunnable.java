/*
 * Makes inputEdit as tall as codeContainer's measured height, which stays 0 until codeContainer
 * has been measured.
 */
package com.ralrenix.hsy.activity.account.forget;

class InputCodeHeightRunnable implements Runnable {

	private final InputCodeLayout layout;

	InputCodeHeightRunnable(InputCodeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.inputEdit.setHeight(layout.codeContainer.getMeasuredHeight());
	}
}
