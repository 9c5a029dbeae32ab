/*
 * Shows a success toast for report replies that JsonUtils.isSuccess accepts; other replies pass
 * silently.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

/**
 * 
 * 举报操作回调实现
 * 
 */

final class ReportResultCallback extends SimpleResponseListener {

    @Override
    public void onSuccess(JSONObject response) {
        // The body is checked too, so a reply that reaches onSuccess can still show nothing.
        if (JsonUtils.isSuccess(response)) {
            ToastUtil.show("举报成功");
        }
    }
}
