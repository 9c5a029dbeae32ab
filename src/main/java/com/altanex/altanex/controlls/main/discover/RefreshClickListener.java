/*
 * Click handler whose only action is to close the fragment's price-add popup through the
 * fragment's own method.
 */
package com.altanex.altanex.controlls.main.discover;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	RefreshClickListener(PaimaiDetailActivity.PaimaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	final PaimaiDetailActivity.PaimaiDetailFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.dismissPriceAddWindow();
	}
};
