/*
 * Routes clicks from a wine detail header cell to the owning fragment: the fix-info action opens
 * the fragment's wine menu, while the recording and compare actions put the fragment's current
 * wineModel into a bundle and start another activity with it.
 */
package com.altanex.altanex.controlls.winedetail;

import android.os.Bundle;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.winedetail.WineDetailBlockOneCell;

class BlockCellCallback implements WineDetailBlockOneCell.BlockCellClickCallBack {
	private final WineDetailListViewFragment fragment;

	BlockCellCallback(WineDetailListViewFragment wineDetailListViewFragment) {
		fragment = wineDetailListViewFragment;
	}

	@Override
    public void onFixInfo() {
	    fragment.showWineMenu();
    }

	@Override
    public void onMp3Record() {
	    Bundle bundle = BundleFactory.pai9WineBundle(fragment.wineModel);
	    ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_RecordMp3Activity, bundle);
    }

	@Override
    public void onWineCompress(String winery_cnname) {
		// The winery name from the cell is written into the fragment's own model before the bundle
		// is built, so the compare screen gets it and the fragment keeps it.
		fragment.wineModel.picInfo.winery_cnname = winery_cnname;
	    Bundle bundle = BundleFactory.pai9WineBundle(fragment.wineModel);
	    ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_WineCompareActivity, bundle);
    }
}
