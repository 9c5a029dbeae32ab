/*
 * Sends every request in the package through one shared static AsyncHttpClient. send picks the
 * base address from the build type and the stored developer setting. sendRequest then logs the
 * call, sets the signature headers and issues a POST or GET. Because the client is static, its
 * settings and its p/t headers are shared by all subclasses and all concurrent requests. Results
 * reach an HttpResponseListener through ListenerResponseHandler.
 */
package com.altanex.altanex.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.api.endpoint.RequestSigner;
import com.altanex.altanex.gallery.PreferenceKey;
import com.altanex.altanex.gallery.PreferenceStore;
import com.altanex.altanex.util.AppConfig;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

/**
 * 
 *         Http请求的协助方法，知道使用什么地址环境
 */
public class HttpHelper {
	
	/** 通信类 AsyncHttpClient  **/
	protected static AsyncHttpClient client = new AsyncHttpClient();// 通信类
	
	/** 超时时间：20秒 **/
	private static final int DEFAULT_TIMEOUT = 20 * 1000;
	/** 最大的重复次数：3次 **/
	private static final int MAX_RETRIES = 3;
	/** 最大的重复间的时间间隔 **/
	private static final int RETRY_SLEEP_TIME = 10 * 1000;
	
	/** 静态构造函数 **/
	static {
		// Runs once when the class loads, so these limits hold for every request: 20000 ms socket,
		// connect and response timeouts, and up to 3 retries with a 10000 ms pause between
		// attempts.
		client.setTimeout(DEFAULT_TIMEOUT);
		client.setMaxRetriesAndTimeout(MAX_RETRIES, RETRY_SLEEP_TIME);
		client.setConnectTimeout(DEFAULT_TIMEOUT);
		client.setResponseTimeout(DEFAULT_TIMEOUT);
        
		// 设置参数值是否进行Encode
		client.setURLEncodingEnabled(true);
	}
	
	
	/**
	 * 发送请求
	 * @param params 参数
	 * @param requestMethod 模式
	 * @param listener 回调
	 */
	public static RequestHandle send(RequestParams params, RequestMethod requestMethod, HttpResponseListener listener) {
		// Returns loopj's handle for cancelling or checking the request. Only debug builds read
		// the developer setting: an empty value or exactly "tester" selects the test server, and
		// any other value such as "Online" selects production. Release builds always use
		// production.
		RequestHandle requestHandle = null;
		if (AppConfig.isDebugEnabled()) {
			// 测试版本，则需要查找用户设置的地址
			// 获得存储的开发者模式
			String environmentString = String.valueOf(PreferenceStore.getValue(PreferenceKey.DeveloperModeState));
			// 没有设置或者设置为测试环境
			if (StringUtils.isEmpty(environmentString)
					|| ApiEnvironment.Tester.getLabel().equals(environmentString)) {
				// 走测试环境
				requestHandle = sendRequest(apiUrl("http://test.service.example:7784/pjapi/"), params, requestMethod, listener);
			}
			else {
				// 走线上环境
				requestHandle = sendRequest(apiUrl("http://www.service.example/pjapi/"), params, requestMethod, listener);
			}
		}
		else {
			// 正式发布版，统一使用线上版地址
			requestHandle = sendRequest(apiUrl("http://www.service.example/pjapi/"), params, requestMethod, listener);
		}
		return requestHandle;
	}

	/**
	 * 系统属性 altanex.api.url 有值时所有请求都发往该地址(本机的API替身)，否则用代码自己的地址
	 */
	private static String apiUrl(String defaultUrl) {
		// Applied after the environment choice, so when the property is set it overrides the
		// address even in release builds.
		return System.getProperty("altanex.api.url", defaultUrl);
	}

	/**
	 * 发出最终的请求
	 * @param url 请求的地址
	 * @param params 参数
	 * @param requestMethod 模式
	 * @param responseHandler 传调接口
	 */
	protected static RequestHandle sendRequest(String url, RequestParams params, RequestMethod requestMethod, ResponseHandlerInterface responseHandler) {
		// 打印请求参数的log
		logRequest(url, params, requestMethod);
		// 进行加密发送---需要对真正params的内容进行加密
		try {
		    // 获得当前时间
			long time = RequestSigner.currentTimeSeconds();
			// 构建请求的Body
			JSONObject  requestObject = RequestBuilder.defaultParams();
			// 加密
			String identify = RequestSigner.encryptParams(RequestSigner.buildSignatureKey(time),requestObject);
			// 加密结果放在"p"中去
			client.addHeader("p", identify);
			// 设置的time放在t中去
			client.addHeader("t", time + "");
		} catch (Exception e) {
			// The p header holds RequestBuilder.defaultParams encrypted with a key built from the
			// current seconds, and t holds those same seconds; the caller's params travel
			// separately. A signing error is only printed and the request is still sent with
			// whatever headers the shared client already holds.
			e.printStackTrace();
		}
		// 最终的结果
		RequestHandle handle = null;
		// 判断发起的什么样的请求
		if (requestMethod == RequestMethod.POST) {
		    LogUtil.log("HttpHelperLog", "发起了Post请求，请求地址是："+url);
			// For POST, loopj sends params as the form body; for GET, it appends them to the URL
			// as the query string.
			handle = client.post(url, params, responseHandler);
		} else {
		    LogUtil.log("HttpHelperLog", "发起了Get请求，请求地址是："+url);
			handle = client.get(url, params, responseHandler);
		}
		// 返回RequestHandle
		return handle;
	}
	
	/**
	 * 发送请求
	 * @param url 地址
	 * @param params 参数
	 * @param requestMethod 模式
	 * @param listener 回调
	 */
	protected static RequestHandle sendRequest(String url, RequestParams params, RequestMethod requestMethod, HttpResponseListener listener) {
		// Wraps the listener so that loopj's raw text callbacks become parsed-JSON successes or
		// categorised failures.
		return sendRequest(url, params, requestMethod, new ListenerResponseHandler(listener));
	}
	
	/**
	 * 记录Log
	 */
	private static void logRequest(String url, RequestParams params, RequestMethod requestMethod) {
        LogUtil.log("HttpHelperLog", "printRequestLog url="+url);
        LogUtil.log("HttpHelperLog", "printRequestLog requestMethod="+requestMethod);
        // params must not be null, because its toString is called here before anything is sent.
        LogUtil.log("HttpHelperLog", "printRequestLog requestParams="+params.toString());
	}
	
}
