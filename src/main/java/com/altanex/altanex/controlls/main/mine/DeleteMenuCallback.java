/*
 * Handles the delete popup for one manifest entry. Item 0 asks the fragment to send the delete
 * request for the bound model, and every choice, including cancel, closes the popup first.
 */
package com.altanex.altanex.controlls.main.mine;

import android.widget.PopupWindow;

import com.altanex.altanex.controlls.tabmine.LogDuo9Activity.ManifestFragment;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;

class DeleteMenuCallback implements MenuViewClickCallback {
	private final PopupWindow window;
	private final Duo9Model model;
	private final ManifestFragment fragment;
	
	DeleteMenuCallback(ManifestFragment fragment, PopupWindow window, Duo9Model model) {
		this.fragment = fragment;
		this.window = window;
		this.model = model;
	}
	
	@Override
	public void onCancel() {
		window.dismiss();
	}
	
	@Override
	public void onItemClick(int position) {
		window.dismiss();
		if (position == 0)
			fragment.deleteDuobaoManifestRequest(model);
	}
}
