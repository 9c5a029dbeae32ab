/*
 * Removes the banner ad header from the fragment's list when the banner's close control is tapped,
 * casting the list to ListView to call removeHeaderView.
 */
package com.altanex.altanex.controlls.main.home;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

class BannerCloseClickListener implements OnClickListener {
    final TabBaseListViewFragment fragment;

    BannerCloseClickListener(TabBaseListViewFragment tabBaseListViewFragment) {
        this.fragment = tabBaseListViewFragment;
    }

    @Override
    public void onClick(View v) {
        ((ListView) this.fragment.listView).removeHeaderView(this.fragment.bannerView);
    }
}
