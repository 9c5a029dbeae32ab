/*
 * Handles the gender popup by writing the chosen item's text from the given options list into the
 * fragment's sex view, for positions 0 and 1 only.
 */
package com.altanex.altanex.controlls.main.mine;

import android.widget.PopupWindow;

import com.altanex.altanex.controlls.tabmine.MyInfoActivity.MyInfoFragment;
import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;

import java.util.ArrayList;

class GenderMenuCallback implements MenuViewClickCallback {
	private final PopupWindow window;
	private final MyInfoFragment fragment;
	private final ArrayList<String> options;
	
	GenderMenuCallback(MyInfoFragment fragment, PopupWindow window,
			ArrayList<String> list) {
		this.fragment = fragment;
		this.window = window;
		this.options = list;
	}
	
	@Override
	public void onCancel() {
		window.dismiss();
	}
	
	@Override
	public void onItemClick(int position) {
		// The popup closes before the text is set. Other positions leave the view unchanged, and
		// the list must hold the chosen index.
		window.dismiss();
		if (position == 0) {
			fragment.sexView.setText(options.get(0));
		}
		if (position == 1) {
			fragment.sexView.setText(options.get(1));
		}
	}
}
