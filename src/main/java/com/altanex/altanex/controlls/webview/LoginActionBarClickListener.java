/*
 * Connects an action bar button to WebViewFragment; the base LoginCheckOnClickListener, built with
 * the context, decides when onClickExecute runs.
 */
package com.altanex.altanex.controlls.webview;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.view.Pai9ActionBar;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

/**
 * Share menu of WebViewFragment's action bar; asks for login first.
 */
class LoginActionBarClickListener extends LoginCheckOnClickListener
{

    final WebViewFragment fragment;

    final Pai9ActionBar actionBar;

    LoginActionBarClickListener(WebViewFragment fragment, Context context, Pai9ActionBar actionBar)
    {
        super(context);
        this.fragment = fragment;
        this.actionBar = actionBar;
    }

    @Override
    public void onClickExecute(View v)
    {
        // The popup is anchored to the action bar given at construction.
        fragment.showSharePopup(actionBar);
    }

}
