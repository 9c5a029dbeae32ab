/*
 * Retry handler for the filter fragment's empty view: a tap calls resetAndLoadData on the fragment
 * passed in.
 */
package com.altanex.altanex.controlls.search;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
    final WineSearchActivity.ResultFilterFragment fragment;

    RetryClickListener(WineSearchActivity.ResultFilterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        this.fragment.resetAndLoadData();
    }
}
