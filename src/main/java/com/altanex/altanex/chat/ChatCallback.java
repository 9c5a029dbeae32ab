package com.altanex.altanex.chat;

/**
 * 聊天操作回调的标记接口
 */
public interface ChatCallback {
	
	
}
