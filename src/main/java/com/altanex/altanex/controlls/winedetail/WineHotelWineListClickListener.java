/*
 * Click handler for the hotel wine list. It opens the wine information screen for the wine its
 * fragment holds, passing a bundle built for WineInfoType.Chateau.
 */
package com.altanex.altanex.controlls.winedetail;

import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

class WineHotelWineListClickListener implements View.OnClickListener {
	final WineHotelWineListActivity.HotelWineListListViewFragment fragment;
	
	/**
	 *  构造函数
	 */
	WineHotelWineListClickListener(WineHotelWineListActivity.HotelWineListListViewFragment fragment) {
		super();
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
	    // fragment.wineModel is read at click time, not at construction, so the listener uses
	    // whatever model the fragment holds when the view is tapped.
	    Bundle bundle = BundleFactory.pai9WineInfoBundle(fragment.wineModel, WineInfoType.Chateau);
	    // getActivity() returns the fragment's host and is null while the fragment is detached.
	    ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_WineInformationActivity, bundle);
	}

}
