package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.JPushActivity;

/**
 * Flash sale list screen that reuses the home tab's flash sale fragment.
 */
public class TemaiListActivity extends JPushActivity {
	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("闪购");
		addFragmentToContainer(new TemaiListActivity$TmPushFragment());
	}
}
