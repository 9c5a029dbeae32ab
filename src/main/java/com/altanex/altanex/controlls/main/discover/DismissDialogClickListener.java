/*
 * Click handler that closes the fragment's price input popup, which the fragment must have created
 * before any click arrives.
 */
package com.altanex.altanex.controlls.main.discover;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	DismissDialogClickListener(PaimaiDetailActivity.PaimaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	final PaimaiDetailActivity.PaimaiDetailFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.priceInputWindow.dismiss();
	}
};
