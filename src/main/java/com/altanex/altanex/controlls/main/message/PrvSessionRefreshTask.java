/*
 * Runnable that reloads the given fragment's private session list when run.
 */
package com.altanex.altanex.controlls.main.message;

class PrvSessionRefreshTask implements Runnable {
	final PrvSessionListViewFragment fragment;

	PrvSessionRefreshTask(PrvSessionListViewFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		fragment.refreshData();
	}
}
