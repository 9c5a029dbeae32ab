/*
 * Opens the user's record activity with the bundle preset to the TabManifet tab, starting it from
 * the detail fragment's activity.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.controlls.tabmine.LogDuo9Activity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class MyDuobaoClickListener extends LoginCheckOnClickListener {

	/**
	 * The context goes to the base listener, while the fragment supplies the activity that starts
	 * the next screen.
	 */
	MyDuobaoClickListener(DuobaoDetailActivity.DetailFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	final DuobaoDetailActivity.DetailFragment fragment;

	/**
	 * Supplies onClickExecute rather than onClick, so the inherited onClick from the base class
	 * stays in place.
	 */
	@Override
	public void onClickExecute(View v) {
		Bundle bundle = BundleFactory.myRecordBundle(LogDuo9Activity.TabType.TabManifet);
		ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_MyDuobaoActivity, bundle);
	}
};
