/*
 * Turns the add-to-favorites response into fragment state. A reply marked successful calls
 * onCollectSuccess. A failed request, or a reply not marked successful, calls onCollectFailed,
 * which shows the message and resets the icon.
 */
package com.altanex.altanex.controlls.webview;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;

import org.json.JSONObject;

class CollectionCallback extends SimpleResponseListener
{

    final DiscoveryWebViewFragment fragment;

    CollectionCallback(DiscoveryWebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String statusMsg, JSONObject errorBody, FailureType type)
    {
        // No server message is available on a failed request, so an empty string follows the
        // failure prefix in the toast.
        fragment.onCollectFailed("");
    }

    @Override
    public void onSuccess(JSONObject jsonObject)
    {
        if (JsonUtils.isSuccess(jsonObject))
        {
            fragment.onCollectSuccess();
        }
        else
        {
            fragment.onCollectFailed(JsonUtils.getMessage(jsonObject));
        }
    }
}
