/*
 * Hooks link navigation in the fragment's WebView into WebViewFragment.
 */
package com.altanex.altanex.controlls.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every page in the web view, records it in the fragment's visited URLs and passes it to the
 * fragment's onUrlLoading hook.
 */
class FragmentWebViewClient extends WebViewClient
{

    final WebViewFragment fragment;

    FragmentWebViewClient(WebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // The URL is recorded before the hook runs, so onUrlLoading already sees it in
        // visitedUrls.
        fragment.visitedUrls.add(url);
        fragment.onUrlLoading(view, url);
        // Returning false lets the WebView load the URL itself.
        return false;
    }

}
