/*
 * Runs one ChatOperation off the main thread. doInBackground delegates to performOperation, which
 * reads the current user ID and calls the matching ChatHelper method.
 */
package com.altanex.altanex.chat;

import android.os.AsyncTask;

import com.altanex.altanex.manager.UserManager;

/**
 * 
 * 执行客户端相关聊天功能的异步线程
 *
 */
public class ChatOperationTask extends AsyncTask<Void, Void, Void> {

	private ChatOperation operation;
	private ChatCallback callback;

	public ChatOperationTask(ChatOperation operation, ChatCallback callback) {
		this.operation = operation;
		this.callback = callback;
	}

	protected Void performOperation(Void... params) {
		// The ID is read when the task runs, not when it is created. It is read even for logout,
		// which does not use it.
		String ID = UserManager.getInstance().getUserInfo().userId;
		if (this.operation == ChatOperation.DoLogin) {
			// 调用登录
			if (this.callback instanceof LoginCallback) {
				ChatHelper.login(ID, (LoginCallback) this.callback);
			}
		} else if (this.operation == ChatOperation.DoRegister) {
			// 调用注册
			if (this.callback instanceof RegisterCallback) {
				ChatHelper.register(ID, (RegisterCallback) this.callback);
			}
		} else if (this.operation == ChatOperation.DoLogout) {
			// 调用登出
			if (this.callback instanceof LogoutCallback) {
				ChatHelper.logout((LogoutCallback) this.callback);
			}
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return this.performOperation(params);
	}

}
