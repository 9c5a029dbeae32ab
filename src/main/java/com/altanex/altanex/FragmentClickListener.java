/*
 * Adapter that forwards LoginCheckOnClickListener's onClickExecute to its BaseFragment's
 * onClickView; BaseFragment creates one in onCreate.
 */
package com.altanex.altanex;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class FragmentClickListener extends LoginCheckOnClickListener{

	final BaseFragment fragment;

	FragmentClickListener(BaseFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onClickExecute(View view) {
		fragment.onClickView(view);
	}

}
