/*
 * Receives countdown events from BacktimeManager. Each tick goes to the cell currently mapped to
 * its id, and an expiry makes the fragment reload its data.
 */
package com.altanex.altanex.controlls.main;

import com.altanex.altanex.manager.BacktimeListener;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.view.discover.DuoBaoCell;

class Duo9TimerListener implements BacktimeListener {
    final Duo9Adapter adapter;
    final WineTabFragment.WineTabDuo9Fragment fragment;

    Duo9TimerListener(Duo9Adapter duo9Adapter, WineTabFragment.WineTabDuo9Fragment wineTabDuo9Fragment) {
        this.adapter = duo9Adapter;
        this.fragment = wineTabDuo9Fragment;
    }

    public void onRemaining(String unicodeID, long mill) {
        LogUtil.log("onTimerChange unicodeid=" + unicodeID + ",mill=" + mill);
        // The lookup returns null when no bound cell holds this id, for example after its row was
        // recycled. Such ticks are ignored.
        DuoBaoCell cell = (DuoBaoCell) this.adapter.cells.get(unicodeID);
        if (cell != null) {
            cell.setRefreshTime(mill);
        }
    }

    public void onExpired() {
        LogUtil.log("onTimerChange onShouldReloadData");
        // The reload goes through the adapter's own fragment reference.
        this.adapter.fragment.refreshData();
    }
}
