/*
 * Posts a SaiYiSaiInfo request for an id and routes the reply through SaiYiSaiInfoCallback to the
 * given callback.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;

import org.json.JSONObject;

/**
 * 
 * 赛一赛详情请求的业务逻辑类
 * 
 */

public class SaiYiSaiInfoLoader {

    /**
     * 获取指定拍9id的详情
     */
    public static void loadSaiYiSaiInfo(String pid, Pai9WineCallback listener) {
        // Unlike Pai9InfoLoader, the id goes through withSessionKey rather than withPidDelegate.
        JSONObject params = RequestBuilder.withSessionKey(pid);
        JsonRequest.post(ApiAction.SaiYiSaiInfo, params, new SaiYiSaiInfoCallback(listener));
    }
}
