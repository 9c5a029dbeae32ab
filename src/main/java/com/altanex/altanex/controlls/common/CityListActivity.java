package com.altanex.altanex.controlls.common;

import com.altanex.altanex.controlls.BaseActionBarActivity;

public class CityListActivity extends BaseActionBarActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("位置选择");
		// The fragment sets the chosen city itself, sends a local broadcast, and closes this
		// screen.
		setContentFragment(new CityListActivity$CityListFragment());
	}
}
