/*
 * Pairs an endpoint action with its JSON parameters; the one-argument constructor fills params
 * with the common base parameters from RequestBuilder.
 */
package com.altanex.altanex.api.endpoint;

import org.json.JSONObject;

/**
 * 一次请求：action枚举加上请求参数的json
 */
public class ApiRequest {
    /** 请求的action枚举 **/
    public ApiAction action;
    /** 请求参数的json **/
    public JSONObject params;

    /**
     * 只有公共参数的请求
     * @param action 请求的action枚举
     */
    public ApiRequest(ApiAction action) {
        this(action, RequestBuilder.buildBaseParams());
    }

    /**
     * @param action 请求的action枚举
     * @param params 请求参数的json
     */
    public ApiRequest(ApiAction action, JSONObject params) {
        this.action = action;
        this.params = params;
    }
}
