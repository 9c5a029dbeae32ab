package com.altanex.altanex.view.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchSelectWineView searchView;
	
	SearchEditorActionListener(SearchSelectWineView view) {
		searchView=view;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// A null event, which some soft keyboards send for IME actions, is handled only for
		// the search action; any other action without an event does nothing.
		if(event==null&&actionId!=EditorInfo.IME_ACTION_SEARCH){
			return false;
		}
		else if(actionId==EditorInfo.IME_ACTION_SEARCH||event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
			searchView.callBackSearchAction(searchView.search_edit.getText().toString());
			return true;
		}
		return false;
	}

}
