/*
 * Handles the server's reply to UploadManager's group-complete request. On success it sends a
 * local broadcast action so lists can refresh, and other outcomes are left to
 * SimpleResponseListener.
 */
package com.altanex.altanex.manager;

import org.json.JSONObject;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.LogUtil;

class UploadCompleteCallback extends SimpleResponseListener {
    final UploadManager uploadManager;

    UploadCompleteCallback(UploadManager uploadManager) {
        this.uploadManager = uploadManager;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) { //发送广播
        LogUtil.log("刷新列表");
        LocalBroadcasts.sendAction("action.refresh.pai9.list");
    }
}
