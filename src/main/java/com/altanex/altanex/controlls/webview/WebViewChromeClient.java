/*
 * Feeds page load progress into the fragment's progress bar. Each received page title is stored as
 * the fragment's share title and is also shown in the action bar when the host is an
 * ActionBarActivity.
 */
package com.altanex.altanex.controlls.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.altanex.altanex.controlls.ActionBarActivity;

class WebViewChromeClient extends WebChromeClient
{

    final WebViewFragment fragment;

    WebViewChromeClient(WebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        fragment.progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
        fragment.pageTitle = title;
        if (fragment.getActivity() instanceof ActionBarActivity)
        {
            ((ActionBarActivity) fragment.getActivity()).getPai9ActionBar().setActionBarTitle(title);
        }
    }
}
