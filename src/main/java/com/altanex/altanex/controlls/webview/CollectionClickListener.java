/*
 * Favorites button listener: when the LoginCheckOnClickListener base calls onClickExecute, it
 * toggles favorite state for the fragment's extra URL, passing the fav id as the type argument.
 */
package com.altanex.altanex.controlls.webview;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class CollectionClickListener extends LoginCheckOnClickListener
{

    final DiscoveryWebViewFragment fragment;

    CollectionClickListener(DiscoveryWebViewFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onClickExecute(View v)
    {
        fragment.toggleCollection(fragment.getExtraUrl(), fragment.getFavId());
    }

}
