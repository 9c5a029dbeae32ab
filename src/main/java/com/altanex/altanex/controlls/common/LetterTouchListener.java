/*
 * Links the side letter bar to the city list. Touching a letter that has an entry in the
 * fragment's index map shows that letter in an overlay and scrolls the pinned list to the mapped
 * position. Lifting the finger hides the overlay.
 */
package com.altanex.altanex.controlls.common;

import android.view.View;

import com.altanex.altanex.controlls.common.CityListActivity.CityListFragment;
import com.altanex.altanex.view.main.SeekBarLatterView.OnTouchingLetterChangedListener;

class LetterTouchListener implements OnTouchingLetterChangedListener {

	final CityListFragment	fragment;

	LetterTouchListener(CityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTouchUp() {
		fragment.letterText.setVisibility(View.GONE);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Letters with no cities are ignored, so the overlay and the list stay as they were.
		if (fragment.indexMap.containsKey(s)) {
			fragment.letterText.setText(s);
			fragment.letterText.setVisibility(View.VISIBLE);
			int index = (Integer) fragment.indexMap.get(s);
			fragment.pinnedListView.setSelection(index); // 定位
		}
	}
}
