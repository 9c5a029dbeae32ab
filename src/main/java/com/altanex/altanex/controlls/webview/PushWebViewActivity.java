/*
 * Opens a web page for a tapped push notification. The serialized notification extras from the
 * intent set the title and feed a ParserPushUrl request, and PushUrlCallback swaps the resolved
 * page into the container. A new intent while the activity is alive repeats these steps, so the
 * page shown follows the latest notification.
 */
package com.altanex.altanex.controlls.webview;

import android.content.Intent;

import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.util.LogUtil;

import org.json.JSONObject;

public class PushWebViewActivity extends JPushActivity
{

    /**
     * Kept as a field while the request is in flight; a new one is created on each load.
     */
    private SimpleResponseListener requestCallback;

    private NotificationModel.NotificationExtraModel extraModel;

    WebViewFragment pushWebFragment;

    private void loadPushUrl()
    {
        requestCallback = new PushUrlCallback(this);
        JSONObject bodyParamsJSON = RequestBuilder.withPushInfo(extraModel.d,
                extraModel.u, extraModel.t);
        LogUtil.log("ParserPushUrl JSON=" + bodyParamsJSON.toString());
        JsonRequest.post(ApiAction.ParserPushUrl, bodyParamsJSON, requestCallback);
    }

    @Override
    protected void handleIntent(Intent intent)
    {
        super.handleIntent(intent);
        // Must run before initViews and loadPushUrl, which read extraModel's fields.
        extraModel = (NotificationModel.NotificationExtraModel) intent
                .getSerializableExtra("message.notification.model");
        LogUtil.log("PushWebViewActivity extraModel=" + extraModel);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        setActionBarTitle(extraModel.b);
        loadPushUrl();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        handleIntent(intent);
        setActionBarTitle(extraModel.b);
        loadPushUrl();
    }

}
