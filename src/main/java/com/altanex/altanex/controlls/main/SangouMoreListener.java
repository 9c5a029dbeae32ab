/*
 * Forwards a "load more" request from a SangouCell to the fragment. The row position and the url
 * to load are passed on.
 */
package com.altanex.altanex.controlls.main;

import com.altanex.altanex.view.discover.SangouCell;

class SangouMoreListener extends SangouCell.OnClickMoreListener {
    final WineTabFragment.WineTabSangouFragment fragment;

    SangouMoreListener(WineTabFragment.WineTabSangouFragment wineTabSangouFragment) {
        this.fragment = wineTabSangouFragment;
    }

    public void load(int position, String moreUrl) {
        this.fragment.loadTagGoods(position, moreUrl);
    }
}
