/*
 * Hides the soft keyboard for the search input field; SearchSelectWineView posts it with a short
 * delay after starting a search.
 */
package com.altanex.altanex.view.search;

import com.altanex.altanex.util.KeyboardUtils;

class HideKeyboardRunnable implements Runnable {

	final SearchSelectWineView searchView;
	
	HideKeyboardRunnable(SearchSelectWineView view) {
		searchView=view;
	}

	@Override
	public void run() {
		KeyboardUtils.hideKeyboard(searchView.search_edit);
	}

}
