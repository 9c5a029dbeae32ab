/*
 * Receives chat SDK events and only logs each event's type and its string form under the HXinLog
 * tag.
 */
package com.altanex.altanex.chat;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.altanex.altanex.util.LogUtil;

/**
 * 自定义新消息事件监听类
 */
public class ChatEventListener implements EMEventListener, ChatCallback {

	@Override
	public void onEvent(EMNotifierEvent event) {
		LogUtil.log("HXinLog","onEvent="+event.getEvent()+",data="+event.toString());
	}

}
