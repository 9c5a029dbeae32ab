/*
 * Posts a GetPai9Info request for a pid and routes the reply through Pai9InfoCallback. The
 * listener gets either the parsed model or the failure tips.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;

import org.json.JSONObject;

/**
 * 拍9详情加载业务逻辑工具类
 * 
 */

public class Pai9InfoLoader {

    public static void loadPai9Info(String pid, Pai9InfoListener listener) {
        // 构造请求参数，获取拍9详情
        JSONObject param = RequestBuilder.withPidDelegate(pid);
        JsonRequest.post(ApiAction.GetPai9Info, param, new Pai9InfoCallback(listener));
    }

}
