/*
 * Click listener for a DetailFragment that shows the fragment's popup through
 * LoginCheckOnClickListener's onClickExecute hook. The base class receives the context the
 * listener was built with.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.controlls.main.discover.DuobaoDetailActivity.DetailFragment;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class DuobaoLoginClickListener extends LoginCheckOnClickListener {
	final DetailFragment fragment;

	DuobaoLoginClickListener(DetailFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onClickExecute(View v) {
		fragment.showPopup();
	}
}
