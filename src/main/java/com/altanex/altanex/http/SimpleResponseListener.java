/*
 * A listener that only logs start, cancel, success and failure and ignores progress; JsonRequest
 * uses it when the caller supplies no callback.
 */
package com.altanex.altanex.http;

import com.altanex.altanex.util.LogUtil;

import org.json.JSONObject;

/**
 * 
 *         简单回调
 */
public class SimpleResponseListener implements HttpResponseListener {

	@Override
	public void onStart() {
		LogUtil.log("HttpHelperLog", "SimpleHttpResponseListener onStart");
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
	}

	@Override
	public void onCancel() {
		LogUtil.log("HttpHelperLog", "SimpleHttpResponseListener onCancel");
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		LogUtil.log("HttpHelperLog", "SimpleHttpResponseListener onSuccess jsonObject=" + jsonObject);
		
	}

	@Override
	public void onFailure(String message, JSONObject jsonObject,FailureType failureType) {
		// Calls toString on the data, relying on every failure path in this package passing a
		// non-null JSONObject (empty when there is no body).
		LogUtil.log("HttpHelperLog", "SimpleHttpResponseListener onFailure jsonObject=" + jsonObject.toString());
	}
	
}
