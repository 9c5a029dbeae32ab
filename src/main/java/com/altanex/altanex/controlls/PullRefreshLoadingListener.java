/*
 * Page listener for pull-to-refresh fragments: after the normal success or failure handling, it
 * calls retryLoad on the fragment.
 */
package com.altanex.altanex.controlls;

class PullRefreshLoadingListener extends PageLoadingListener {
    final PullRefreshBaseFragment fragment2;

    PullRefreshLoadingListener(PullRefreshBaseFragment pullRefreshBaseFragment) {
	super(pullRefreshBaseFragment);
	this.fragment2 = pullRefreshBaseFragment;
    }

    @Override
    public void onLoadFail(String failMessage) {
	// Super runs first, so the failure or data UI is settled before retryLoad is called.
	super.onLoadFail(failMessage);
	fragment2.retryLoad();
    }

    @Override
    public void onLoadSuccess() {
	super.onLoadSuccess();
	fragment2.retryLoad();
    }
}
