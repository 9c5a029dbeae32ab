/*
 * Click listener that closes a PaimaiDetailFragment's alarm window and does nothing else. The
 * window is read from the fragment at click time.
 */
package com.altanex.altanex.controlls.main.discover;

import android.view.View;

import com.altanex.altanex.controlls.main.discover.PaimaiDetailActivity.PaimaiDetailFragment;

class PaimaiDismissClickListener implements View.OnClickListener {
	final PaimaiDetailFragment fragment;

	PaimaiDismissClickListener(PaimaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.alarmWindow.dismiss();
	}
}
