/*
 * Callback receiving the number of selected images after each selection tap.
 */
package com.altanex.altanex.adapter;

public interface OnSelectCountChangedListener {
	public void onSelectCountChanged(int selectedCount);
}
