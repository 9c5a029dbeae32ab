/*
 * Hides the question tab's floating add button while its list scrolls and shows it again when
 * scrolling stops.
 */
package com.altanex.altanex.controlls.main.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.altanex.altanex.util.LogUtil;

class AskTabScrollListener implements OnScrollListener {
    final AskTabListViewFragment fragment;

    AskTabScrollListener(AskTabListViewFragment askTabListViewFragment) {
        this.fragment = askTabListViewFragment;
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
