/*
 * Callbacks that report the start, progress, failure and success of a page's data load.
 */
package com.altanex.altanex.controlls;

/**
 * 数据加载事件监听器
 */
public interface PageEventListener {
	/**
	 * 加载开始
	 */
	public void onLoadStart();

	/**
	 * 进度提醒
	 */
	public void onProgress(int progress, int total);

	public void onLoadFail(String failMessage);

	public void onLoadSuccess();

}
