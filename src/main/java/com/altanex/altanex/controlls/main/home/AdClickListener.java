/*
 * Handles a tap on the home banner ad, reading the ad from the AdResponseCallback that attached
 * this listener.
 */
package com.altanex.altanex.controlls.main.home;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.altanex.altanex.gallery.AdClickHandler;
import com.altanex.altanex.models.home.Pai9WineModel.AdModelType;

class AdClickListener implements OnClickListener {
    final AdResponseCallback callback;

    AdClickListener(AdResponseCallback adResponseCallback) {
        this.callback = adResponseCallback;
    }

    @Override
    public void onClick(View v) {
        // Ads whose fmt maps to NoClick ignore taps and keep the banner. Any other type removes
        // the banner header from the list, then hands the ad to AdClickHandler.
        if (AdModelType.valueOfType(this.callback.adInfo.fmt) != AdModelType.NoClick) {
            ((ListView) this.callback.fragment.listView).removeHeaderView(this.callback.fragment.bannerView);
            // Argument order is url, fmt, name, url, as in TabBaseListViewFragment.onItemClick;
            // the name is empty here.
            AdClickHandler.handleAdClick(this.callback.fragment.getActivity(), this.callback.adInfo.url, this.callback.adInfo.fmt, "", this.callback.adInfo.url);
        }
    }
}
