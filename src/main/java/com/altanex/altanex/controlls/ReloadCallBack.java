/*
 * Retry callback for the loading view's own failure UI; a click asks the fragment to load its data
 * again.
 */
package com.altanex.altanex.controlls;

import com.altanex.altanex.view.CommonLoadingView.OnViewClickCallBack;

class ReloadCallBack implements OnViewClickCallBack {
    final PageLoadingListener listener;

    ReloadCallBack(PageLoadingListener pageLoadingListener) {
	this.listener = pageLoadingListener;
    }

    @Override
    public void onReadButtonClick() {
	// Whether the load really restarts is up to loadDataIfNeeded.
	listener.fragment.loadDataIfNeeded();
    }

}
