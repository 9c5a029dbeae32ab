package com.altanex.altanex.http;

import org.json.JSONObject;

/**
 * 
 *         HTTP回调接口
 */
public interface HttpResponseListener {

	/**
	 * 请求开始，进行一些界面的更换
	 */
	void onStart();

	/**
	 * 请求执行过程监听
	 * 
	 * @param bytesWritten 已写的字节数
	 * @param totalSize 总字节数
	 */
	void onProgress(long bytesWritten, long totalSize);

	/**
	 * 用户取消了请求
	 */
	void onCancel();

	/**
	 * 请求成功
	 * 
	 * @param data 请求返回的内容
	 */
	void onSuccess(JSONObject data);

	/**
	 * 请求发生异常
	 * 
	 * @param message 错误的信息
	 * @param data 错误的内容
	 * @param failureType 回调错误类型
	 */
	void onFailure(String message, JSONObject data, FailureType failureType);
}
