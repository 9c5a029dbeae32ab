/*
 * Clears all stored search history when clicked, then makes the search view reload its history
 * list so the empty state shows at once.
 */
package com.altanex.altanex.view.search;

import android.view.View;

import com.altanex.altanex.dbhelper.SearchHistoryManager;

class ClearHistoryClickListener implements View.OnClickListener {

	final SearchSelectWineView searchView;
	
	ClearHistoryClickListener(SearchSelectWineView view) {
		searchView=view;
	}

	@Override
	public void onClick(View v) {
		SearchHistoryManager.clearAll();
		searchView.refreshHistoryData();
	}

}
