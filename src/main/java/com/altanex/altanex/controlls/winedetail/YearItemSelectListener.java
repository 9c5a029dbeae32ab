/*
 * When a year is picked from the popup list, writes the adapter's item at that position into the
 * compare activity's year view as text, then closes the popup.
 */
package com.altanex.altanex.controlls.winedetail;

import android.view.View;
import android.widget.AdapterView;

class YearItemSelectListener implements AdapterView.OnItemClickListener {

	final WineCompareActivity activity;

	YearItemSelectListener(final WineCompareActivity wineCompareActivity) {
		this.activity = wineCompareActivity;
	}

	@Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        activity.yearView.setText(parent.getAdapter().getItem(position)+"");
        activity.popupWindow.dismiss();
    }
}
