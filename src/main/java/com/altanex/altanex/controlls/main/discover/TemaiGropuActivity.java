package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;

import com.altanex.altanex.controlls.JPushActivity;

public class TemaiGropuActivity extends JPushActivity {
	@Override
	protected void initViews() {
		super.initViews();
		// The title is whatever handleIntent stored, and null if the extra is missing.
		setActionBarTitle(groupTitle);
		addFragmentToContainer(new TemaiGropuActivity$TemaiGroupListViewFragment());
	}

	private String groupTitle;
	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		groupTitle=intent.getStringExtra("temai.group.title");
	}
}
