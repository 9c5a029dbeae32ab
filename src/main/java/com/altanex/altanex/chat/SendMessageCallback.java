/*
 * Receives the result of sending a chat message and only logs success, or the error code and text.
 * Progress is ignored.
 */
package com.altanex.altanex.chat;

import com.easemob.EMCallBack;
import com.altanex.altanex.util.LogUtil;

/**
 * 自定义发送信息的回调类
 */
public class SendMessageCallback implements EMCallBack,ChatCallback {

	@Override
	public void onSuccess() {	
		LogUtil.log("HXinLog","发送消息成功");
	}
	
	@Override
	public void onError(int code, String s) {
		LogUtil.log("HXinLog","发送消失败 code="+code+",s="+s);
	}
	
	@Override
	public void onProgress(int arg0, String arg1) {
	}

}
