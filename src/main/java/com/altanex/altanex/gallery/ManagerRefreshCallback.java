/*
 * After a successful response, asks PushMessageManager to refresh the unread count; the response
 * body is ignored.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.manager.PushMessageManager;

import org.json.JSONObject;

final class ManagerRefreshCallback extends SimpleResponseListener {

    @Override
    public void onSuccess(JSONObject response) {
        PushMessageManager.getInstance().refreshUnreadCount();
    }
}
