/*
 * Default ShareSDK result listener for ShareManager shares: it shows a toast for cancel, success
 * or failure, adds the error's message to the failure toast, and takes no other action.
 */
package com.altanex.altanex.manager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.altanex.altanex.util.ToastUtil;

import java.util.HashMap;

/**
 * ShareSDK分享回调
 * 
 * 
 */
class ShareResultListener implements PlatformActionListener {
	@Override
	public void onCancel(Platform plat, int action) {
		ToastUtil.show("分享取消");
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
		ToastUtil.show("分享成功");
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		ToastUtil.show("分享失败" + t.getMessage());
		

	}
}
