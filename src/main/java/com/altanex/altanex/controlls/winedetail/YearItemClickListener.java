/*
 * Reacts to the year popup's dismiss request by closing the compare activity's popup window; it
 * handles no item clicks.
 */
package com.altanex.altanex.controlls.winedetail;

import com.altanex.altanex.view.PopwindowListview;

class YearItemClickListener implements PopwindowListview.OnPopViewClickListener {
	final WineCompareActivity activity;

	YearItemClickListener(WineCompareActivity wineCompareActivity) {
		activity = wineCompareActivity;
	}

	@Override
    public void onDismiss() {
	    activity.popupWindow.dismiss();
    }
}
