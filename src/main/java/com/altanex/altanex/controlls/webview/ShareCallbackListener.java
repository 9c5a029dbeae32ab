/*
 * Reacts to the share popup: cancel and share both dismiss it. A share sends the fragment's page
 * title and the web view's current URL through ShareManager, then logs an analytics event for
 * three of the share types.
 */
package com.altanex.altanex.controlls.webview;

import android.widget.PopupWindow;

import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.view.winedetail.ShareWindowView.ShareType;
import com.altanex.altanex.view.winedetail.ShareWindowView.ShareViewCallbackListener;

class ShareCallbackListener implements ShareViewCallbackListener
{

    final DiscoveryWebViewFragment fragment;

    final PopupWindow popup;

    ShareCallbackListener(DiscoveryWebViewFragment fragment, PopupWindow popup)
    {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onCancel()
    {
        popup.dismiss();
    }

    @Override
    public void onShare(ShareType type)
    {
        popup.dismiss();
        // pageTitle is set by WebViewChromeClient when a title arrives and is empty until then;
        // the URL is read at tap time, so it reflects any navigation since the page opened.
        ShareManager.getInstance().shareWeb(type, fragment.pageTitle, fragment.webView.getUrl(),
                "http://www.app-host.example/image/useravator.jpg", null, null);
        if (type == ShareType.WeiChatFriendGroup)
        {
            AnalyticsUtil.logEvent("app_webview_share_wx_friendsgroup");
        }
        else if (type == ShareType.SinaWeiBo)
        {
            AnalyticsUtil.logEvent("app_webview_share_sina");
        }
        else if (type == ShareType.WeiChatFriend)
        {
            AnalyticsUtil.logEvent("app_webview_share_wx_friend");
        }
    }

}
