/*
 * Runnable that tells the fragment's pull-to-refresh view its refresh is complete, so that call
 * can be handed off and run later.
 */
package com.altanex.altanex.controlls;

class RefreshCompleteTask implements Runnable {
    final PullRefreshBaseFragment fragment;

    @Override
    public void run() {
	fragment.pullRefreshView.onRefreshComplete();
    }

    RefreshCompleteTask(PullRefreshBaseFragment pullRefreshBaseFragment) {
	this.fragment = pullRefreshBaseFragment;
    }

}
