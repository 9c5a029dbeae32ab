/*
 * Click handler built on LoginCheckOnClickListener whose onClickExecute resets the given home
 * fragment's list and reloads it through resetAndLoadData.
 */
package com.altanex.altanex.controlls.main.home;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class FragmentRefreshClickListener extends LoginCheckOnClickListener {

	FragmentRefreshClickListener(TabBaseListViewFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	final TabBaseListViewFragment fragment;

	@Override
	public void onClickExecute(View view) {
		fragment.resetAndLoadData();
	}
}
