/*
 * Click handler for the "not logged in" empty view that PageLoadingListener shows; it keeps that
 * listener and hands the context to its login-check base class.
 */
package com.altanex.altanex.controlls;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class LoginCheckClickListener extends LoginCheckOnClickListener {
    final PageLoadingListener listener;

    LoginCheckClickListener(PageLoadingListener pageLoadingListener, Context context) {
	super(context);
	listener = pageLoadingListener;
    }

    @Override
    public void onClickExecute(View v) {

    }

}
