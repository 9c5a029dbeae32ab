/*
 * Hides the SaiYiSai tab's floating add button while its list scrolls and shows it again when
 * scrolling stops.
 */
package com.altanex.altanex.controlls.main.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.altanex.altanex.util.LogUtil;

class SaiYiSaiScrollListener implements OnScrollListener {
    final SaiYiSaiTabListViewFragment fragment;

    SaiYiSaiScrollListener(SaiYiSaiTabListViewFragment saiYiSaiTabListViewFragment) {
        this.fragment = saiYiSaiTabListViewFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtil.debug("scrollState=" + scrollState);
        // 0 is OnScrollListener.SCROLL_STATE_IDLE. Touch scrolling and flinging both count as
        // moving and hide the button.
        if (scrollState == 0) {
            this.fragment.addButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.addButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
