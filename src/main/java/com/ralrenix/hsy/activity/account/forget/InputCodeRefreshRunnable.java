/*
 * Wraps InputCodeLayout.refreshCodeViews in a Runnable so the refresh can be handed over as a
 * task.
 */
package com.ralrenix.hsy.activity.account.forget;

class InputCodeRefreshRunnable implements Runnable {

	private final InputCodeLayout layout;

	InputCodeRefreshRunnable(InputCodeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.refreshCodeViews();
	}
}
