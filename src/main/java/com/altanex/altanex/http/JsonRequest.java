/*
 * Posts a JSON payload to an ApiAction. The payload is encrypted with a key derived from the
 * current time, then wrapped with the action path and that time into form params. It is sent
 * through HttpHelper.send, which picks the server. The other overloads only fill in defaults: base
 * params, an ApiRequest's fields, or a logging-only listener.
 */
package com.altanex.altanex.http;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.api.endpoint.RequestSigner;

import org.json.JSONObject;

/**
 * 
 * 
 *         直接采用JsonData进行发送请求
 */
public class JsonRequest extends HttpHelper {

    /**
     * 直接采用公共参数的请求
     * @param apiAction 请求的action枚举
     * @param responseListener 回调函数
     */
    public static RequestHandle post(ApiAction apiAction,HttpResponseListener responseListener) {
        return post(apiAction, RequestBuilder.buildBaseParams(),responseListener);
    }

    /**
     * post 请求
     * @param apiRequest 请求的action枚举和参数
     * @param responseListener 回调函数
     */
    public static RequestHandle post(ApiRequest apiRequest, HttpResponseListener responseListener) {
        return post(apiRequest.action, apiRequest.params, responseListener);
    }
    
	/**
	 * post 请求
	 * 
	 * @param apiAction 请求的action枚举
	 * @param jsonObject 请求参数的json
	 */
	public static RequestHandle post(ApiAction apiAction, JSONObject jsonObject) {
		// SimpleResponseListener only logs, so the caller learns nothing of the outcome beyond the
		// returned handle.
		return post(apiAction, jsonObject, new SimpleResponseListener());
	}

    /**
     * post 请求
     * 
     * @param apiAction 请求的action枚举
     * @param jsonObject 请求参数的json
     * @param responseListener 回调
     */
	public static RequestHandle post(ApiAction apiAction, JSONObject jsonObject, HttpResponseListener responseListener) {
		// Stays null if signing or sending throws. The caller then gets null, and the listener
		// receives onFailure with OtherError, the exception message and an empty JSONObject
		// instead of any network callback.
		RequestHandle requestHandle = null;
		RequestParams requestParams = null;
		try {
		    // 获取当前的时间
		    long time = RequestSigner.currentTimeSeconds();
		    // 对参数进行加密
		    String identify = RequestSigner.encryptParams(RequestSigner.buildSignatureKey(time),jsonObject);
		    // 构建请求参数
            requestParams = new RequestParams(RequestSigner.buildParams(apiAction.getPath(), identify, time));
            requestHandle = send(requestParams, RequestMethod.POST, responseListener);
		} catch (Exception e) {
            e.printStackTrace();
            // 直接走异常回调
            responseListener.onFailure(e.getMessage(), new JSONObject(),FailureType.OtherError);
		}
		// 返回请求进度的请求对象
		return requestHandle;
	}

}
