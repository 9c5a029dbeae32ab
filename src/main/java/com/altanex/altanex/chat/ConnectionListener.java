/*
 * Listens to chat server connection changes and only logs them under the HXinLog tag, including
 * the error code on disconnect.
 */
package com.altanex.altanex.chat;

import com.easemob.EMConnectionListener;
import com.altanex.altanex.util.LogUtil;

/**
 * 自定义连接回调类
 */
public class ConnectionListener implements EMConnectionListener,ChatCallback {

	@Override
	public void onConnected() {
		LogUtil.log("HXinLog","--连接成功");
	}

	@Override
	public void onDisconnected(int errorCode) {
		LogUtil.log("HXinLog","--断开连接errorCode="+errorCode);
	}
	
}
