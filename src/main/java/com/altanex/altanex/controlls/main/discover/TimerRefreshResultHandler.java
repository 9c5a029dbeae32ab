/*
 * Passes timed refresh results to the detail fragment. SortRefreshListener handles each result
 * first, then refreshUI redraws from the same model.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.main.discover.PaimaiDetailActivity.PaimaiDetailFragment;
import com.altanex.altanex.manager.SortRefreshListener;
import com.altanex.altanex.models.paimai.TimerRefreshResultModel;

/**
 * 定时刷新回调
 */
class TimerRefreshResultHandler extends SortRefreshListener {
    final PaimaiDetailFragment fragment;

    TimerRefreshResultHandler(PaimaiDetailFragment paimaiDetailFragment) {
        this.fragment = paimaiDetailFragment;
    }

    @Override
    public void onRefreshResult(TimerRefreshResultModel resultModel) {
        // When the activity is no longer alive the result is dropped entirely, including the
        // superclass handling.
        if (this.fragment.isActivityAlive()) {
            super.onRefreshResult(resultModel);
            this.fragment.refreshUI(resultModel);
        }
    }
}
