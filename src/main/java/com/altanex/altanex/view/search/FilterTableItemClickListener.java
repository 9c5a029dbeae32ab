/*
 * Handles taps on the cells of a FilterTableView and toggles the selection. Tapping the selected
 * cell clears it, and tapping any other cell selects that cell instead.
 */
package com.altanex.altanex.view.search;

import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.models.search.FilterModel.FilterModelEntry;

class FilterTableItemClickListener implements View.OnClickListener {

	final FilterTableView tableView;
	
	FilterTableItemClickListener(FilterTableView tableview) {
		tableView=tableview;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Only text cells tagged with a filter entry are handled; any other view is ignored.
		if (v instanceof TextView && tag instanceof FilterModelEntry) {
			final TextView textview = (TextView) v;
			final FilterModelEntry entry = (FilterModelEntry) tag;
			if(tableView.mSelectTextView==null){
				tableView.selectIt(textview, entry);
			}
			else if (tableView.mSelectTextView!=null && tableView.mSelectTextView==v) {
				//当前点击的已经是被选中的，再次点击要重置
				tableView.resetLastSelectState();
			}  
			else {
				tableView.selectIt(textview, entry);
			}
		}
	}

}
