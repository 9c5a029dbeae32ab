/*
 * Group click handler that reports every click as handled, so the expandable list never toggles a
 * group and all groups stay expanded.
 */
package com.altanex.altanex.controlls.main.message;

import android.view.View;
import android.widget.ExpandableListView;

class FangKeGroupClickListener implements ExpandableListView.OnGroupClickListener {

	FangKeGroupClickListener(FangKeFragment fragment) {
		this.fragment = fragment;
	}

	final FangKeFragment fragment;

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
		return true;// 该索引的会话列表不可折叠
	}

}
