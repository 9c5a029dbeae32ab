/*
 * Applies the server's answer on whether the current page is already a favorite: a success flag
 * means collected and anything else means not collected. In either case the action-bar icon is
 * redrawn to match.
 */
package com.altanex.altanex.controlls.webview;

import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;

import org.json.JSONObject;

class CollectionStateCallback extends SimpleResponseListener
{

    final DiscoveryWebViewFragment fragment;

    CollectionStateCallback(DiscoveryWebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject)
    {
        LogUtil.log("queryCollectionState jsonObject=" + jsonObject.toString());
        boolean isCollectionSuccess = JsonUtils.isSuccess(jsonObject);
        if (isCollectionSuccess)
        {
            // 已收藏
            fragment.collected = true;
            fragment.updateCollectionIcon();
        }
        else
        {
            // Any non-success reply, including an error body, is treated as not collected.
            fragment.collected = false;
            fragment.updateCollectionIcon();
        }
    }
}
