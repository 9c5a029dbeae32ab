/*
 * Gives HttpResponseListener empty start, progress and cancel callbacks plus a no-op prepare hook,
 * so upload callers only implement success and failure.
 */
package com.altanex.altanex.http;

/**
 * 
 * 
 *         用于上传文件的回调函数
 */
public abstract class AbstractResponseListener implements HttpResponseListener {
  

	public void prepare() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		
	}

	@Override
	public void onCancel() {

	}

}
