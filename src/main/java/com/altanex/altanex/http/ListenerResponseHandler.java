/*
 * Adapts loopj's text-response callbacks to HttpResponseListener. Start, cancel and progress pass
 * straight through. A transport failure becomes a user-facing message. A received body is parsed
 * as JSON and sorted by JsonUtils.isSuccess into onSuccess or a ResponseJsonError failure.
 */
package com.altanex.altanex.http;

import com.loopj.android.http.TextHttpResponseHandler;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.NetworkUtils;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         LoopJ 结果返回处理
 */
final class ListenerResponseHandler extends TextHttpResponseHandler {
	final HttpResponseListener listener;

	ListenerResponseHandler(HttpResponseListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onCancel() {
		LogUtil.log("HttpHelperLog", "request onCancel");
		if (listener != null) {
			listener.onCancel();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		LogUtil.log("HttpHelperLog", "request onFailure responseString=" + responseString + ",statusCode=" + statusCode);
		throwable.printStackTrace();
		// 先打印错误 再处理回调
		if (listener != null) {
			// Connectivity is checked first, so a timeout while offline reports the offline
			// message. All three branches pass FailureType.NetworkError; only the message text
			// tells them apart.
			if(!NetworkUtils.isNetworkAvailable()){
				// 如果是网络连接问题：返回网络异常的错误
				listener.onFailure("网络已断开，请检查网络是否连接正常!", new JSONObject(),FailureType.NetworkError);
			}else if(throwable instanceof SocketTimeoutException 
					|| throwable instanceof TimeoutException 
					|| throwable instanceof ConnectTimeoutException){
				// 超时则：返回超时的错误
				listener.onFailure("网络连接超时,请重试!", new JSONObject(),FailureType.NetworkError);
			}else{
				listener.onFailure("我有点醉了，醒酒后马上回来!", new JSONObject(),FailureType.NetworkError);
			}
		}
	}
	
	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		listener.onProgress(bytesWritten, totalSize);
	}

	@Override
	public void onStart() {
		LogUtil.log("HttpHelperLog", "request onStart");
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			// An HTTP success status is not enough: a non-JSON body, or JSON that
			// JsonUtils.isSuccess rejects, is reported as a failure.
			JSONObject jsonObject = new JSONObject(responseString);
			LogUtil.log("HttpHelperLog", "request onSuccess responseString=" + jsonObject.toString());
			if (JsonUtils.isSuccess(jsonObject)) {
				listener.onSuccess(jsonObject);
			} else {
				// The server's own message and the full response object go to onFailure, so
				// callers can inspect the error fields.
				listener.onFailure(JsonUtils.getMessage(jsonObject), jsonObject,FailureType.ResponseJsonError);
			}
		} catch (JSONException e) {
			// 解析json发生异常
			e.printStackTrace();
			// On a parse error the listener gets the parser's message and an empty object, never
			// null.
			listener.onFailure(e.getMessage(), new JSONObject(),FailureType.ResponseJsonError);
		}
	}
	
}
