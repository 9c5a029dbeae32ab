/*
 * Opens a dialog on the fragment's activity showing the given list. DuobaoNumbersHandler attaches
 * this listener only when more than four numbers arrive.
 */
package com.altanex.altanex.controlls.main.discover;

import android.view.View;

import com.altanex.altanex.dialog.DialogFactory;

import java.util.List;

class DuobaoNumbersClickListener implements View.OnClickListener {
	final DuobaoNumbersHandler parent;
	final List list;

	DuobaoNumbersClickListener(DuobaoNumbersHandler parent, List list) {
		this.parent = parent;
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		DialogFactory.createDuobaoNumberDialog(parent.fragment.getActivity(), list);
	}
}
