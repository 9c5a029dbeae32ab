/*
 * Connects the share popup's callbacks to WebViewFragment's popupWindow, webView and pageTitle.
 */
package com.altanex.altanex.controlls.webview;

import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.view.winedetail.ShareWindowView.ShareType;
import com.altanex.altanex.view.winedetail.ShareWindowView.ShareViewCallbackListener;

/**
 * Handles the share popup of WebViewFragment: closes it, then shares the current page URL with its
 * title.
 */
class ShareDialogListener implements ShareViewCallbackListener
{

    final WebViewFragment fragment;

    ShareDialogListener(WebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCancel()
    {
        // Cancel only closes the popup.
        fragment.popupWindow.dismiss();
    }

    @Override
    public void onShare(ShareType type)
    {
        // The popup closes before sharing. The URL is read from the WebView at tap time, so a page
        // reached through links is shared rather than the starting one, together with a fixed
        // image and two null arguments.
        fragment.popupWindow.dismiss();
        ShareManager.getInstance().shareWeb(type, fragment.pageTitle, fragment.webView.getUrl(),
                "http://www.app-host.example/image/useravator.jpg", null, null);
    }

}
