/*
 * Scrolls the filter view's root ScrollView smoothly back to the top when posted.
 */
package com.altanex.altanex.view.search;

class ScrollToTopRunnable implements Runnable {
	final SearchFilterView filterView;

	ScrollToTopRunnable(SearchFilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void run() {
		// Reads the package-private field of SearchFilterView directly.
		filterView.mScrollviewRoot.smoothScrollTo(0, 0);
	}

}
