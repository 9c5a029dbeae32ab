/*
 * Runnable that hides the soft keyboard for the activity's search bar, reached through its owning
 * SearchCallBack.
 */
package com.altanex.altanex.controlls.search;

import com.altanex.altanex.util.KeyboardUtils;

class SearchBarDelayedTask implements Runnable
{
    final SearchCallBack callback;

    SearchBarDelayedTask(SearchCallBack callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        KeyboardUtils.hideKeyboard(this.callback.activity.searchBar);
    }
}
