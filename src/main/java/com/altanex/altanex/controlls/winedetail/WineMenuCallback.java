/*
 * Handles the wine menu opened from the detail header, dismissing the popup on every click. What
 * an index means depends on how many entries the menu has. With three, index 0 opens the wine
 * information screen in fix-year mode and index 1 opens the detail fix screen. With two, index 0
 * opens the detail fix screen.
 */
package com.altanex.altanex.controlls.winedetail;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.MenuListView;

import java.util.ArrayList;

class WineMenuCallback implements MenuListView.MenuViewClickCallback {
	final WineDetailListViewFragment fragment;
	final PopupWindow window;
	/**
	 * Only the size of this raw list is used, to choose the index mapping; its elements are never
	 * read.
	 */
	final ArrayList items;

	WineMenuCallback(final WineDetailListViewFragment wineDetailListViewFragment,
			final PopupWindow popupWindow, ArrayList list) {
		this.fragment = wineDetailListViewFragment;
		this.window = popupWindow;
		this.items = list;
	}

	@Override
    public void onCancel() {
		window.dismiss();
	}

	@Override
    public void onItemClick(final int eIndex) {
	    window.dismiss();
        // Any other size or index, such as the third entry of a three-item menu, only closes the
        // popup.
        if (items.size() == 3) {
            if (eIndex == 0) {
                Bundle bundle = BundleFactory.pai9WineInfoBundle(fragment.wineModel, WineInfoType.FixWineYear);
                ActivityNavigator.startActivityClass(fragment.getActivity(),
                        ActivityAction.Action_WineInformationActivity, bundle);
            } 
            if (eIndex == 1) {
                Bundle bundle = BundleFactory.pai9WineBundle(fragment.wineModel);
                ActivityNavigator.startActivityClass(fragment.getActivity(),
                        ActivityAction.Action_WineDetailFixActivity, bundle);
            }
        } else if (items.size() == 2) {
            if (eIndex == 0) {
                Bundle bundle = BundleFactory.pai9WineBundle(fragment.wineModel);
                ActivityNavigator.startActivityClass(fragment.getActivity(),
                        ActivityAction.Action_WineDetailFixActivity, bundle);
            }
        }

    }
}
