/*
 * Click handler for the empty view that shows a failure message; a click calls the fragment's
 * loadDataIfNeeded.
 */
package com.altanex.altanex.controlls;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final PageLoadingListener listener;

    ReloadClickListener(PageLoadingListener pageLoadingListener) {
	this.listener = pageLoadingListener;
    }

    @Override
    public void onClick(View v) {
	listener.fragment.loadDataIfNeeded();
    }

}
