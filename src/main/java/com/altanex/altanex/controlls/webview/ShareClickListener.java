/*
 * Share-button listener whose onClickExecute, as called by the LoginCheckOnClickListener base,
 * opens the fragment's share popup.
 */
package com.altanex.altanex.controlls.webview;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class ShareClickListener extends LoginCheckOnClickListener
{

    final DiscoveryWebViewFragment fragment;

    ShareClickListener(DiscoveryWebViewFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onClickExecute(View v)
    {
        fragment.showShareWindow();
    }

}
