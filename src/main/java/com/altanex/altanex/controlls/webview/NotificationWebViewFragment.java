/*
 * Web page fragment for notification-bar pages that adds nothing to WebViewFragment, since its
 * initViews only delegates to the superclass; WebViewActivity picks it for the NotifiactionBar
 * type.
 */
package com.altanex.altanex.controlls.webview;

import android.os.Bundle;
import android.view.ViewGroup;

public class NotificationWebViewFragment extends WebViewFragment
{

    public static NotificationWebViewFragment newInstance()
    {
        NotificationWebViewFragment fragment = new NotificationWebViewFragment();
        return fragment;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState)
    {
        super.initViews(container, savedInstanceState);
    }
}
