/*
 * Click handler for the no-network empty view; a click opens the device's network settings through
 * NetworkUtils.
 */
package com.altanex.altanex.controlls;

import android.view.View;

import com.altanex.altanex.util.NetworkUtils;

class RetryClickListener implements View.OnClickListener {
    final PageLoadingListener listener;

    RetryClickListener(PageLoadingListener pageLoadingListener) {
        this.listener = pageLoadingListener;
    }

    @Override
    public void onClick(View v) {
        // The page does not reload here; the user must pull or tap again once the network is back.
        NetworkUtils.openNetworkSettings();
    }

}
