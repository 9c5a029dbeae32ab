/*
 * Dismisses the priceInputWindow of the PaimaiDetailFragment given at construction; the window is
 * read on each click, so it must exist by the time the listener fires.
 */
package com.altanex.altanex.controlls.main.discover;

import android.view.View;

import com.altanex.altanex.controlls.main.discover.PaimaiDetailActivity.PaimaiDetailFragment;

/**
 * Closes the fragment's priceInputWindow when tapped.
 */
class PriceInputDismissClickListener implements View.OnClickListener {
	final PaimaiDetailFragment fragment;

	PriceInputDismissClickListener(PaimaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.priceInputWindow.dismiss();
	}
}
