package com.altanex.altanex.dialog;

/**
 * 软件更新事件回调函数
 */
public abstract interface UpgradeListener {
	/**
	 * 取消更新
	 */
	public abstract void onCancel();

	/**
	 * 开始更新
	 */
	public abstract void onDownload();
}
