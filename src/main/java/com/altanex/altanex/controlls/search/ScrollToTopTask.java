/*
 * Runnable posted after the filters are cleared; it smoothly scrolls the filter fragment's scroll
 * view to the top.
 */
package com.altanex.altanex.controlls.search;

class ScrollToTopTask implements Runnable
{
    final WineSearchActivity.ResultFilterFragment fragment;

    ScrollToTopTask(WineSearchActivity.ResultFilterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        this.fragment.scrollRoot.smoothScrollTo(0, 0);
    }
}
