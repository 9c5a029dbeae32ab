/*
 * Opens the activity's share window on click, with the work placed in onClickExecute of the
 * LoginCheckOnClickListener base rather than in onClick.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class ShareClickListener extends LoginCheckOnClickListener {
	final WineDetailActivity activity;

	ShareClickListener(WineDetailActivity wineDetailActivity, Context context) {
		super(context);
		activity = wineDetailActivity;
	}

	@Override
	public void onClickExecute(View eView) {
		activity.showShareWindow();
	}
}
