/*
 * Runs chat login, registration and logout through the Easemob SDK. runOperation starts a
 * ChatOperationTask, and that task's background thread calls back into the package-private methods
 * here. Each call uses the current user ID as both account name and password.
 */
package com.altanex.altanex.chat;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

/**
 * 对环信聊天功能进行封装。
 *
 */
public class ChatHelper {

	/**
	 *  根据操作类型，执行对应操作
	 * 参数：操作类型， 回调
	 * 返回值:无
	 */
	public static void runOperation(ChatOperation op, ChatCallback ccb) {
		new ChatOperationTask(op, ccb).execute();
	}
	
	
	/**
	 * 三、登录功能
	 * 账号和密码都使用用户ID
	 * @param loginCallback
	 * 返回登录结果的回调
	 */
	static void login(String userID, LoginCallback loginCallback) {
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(userID, userID, loginCallback);
	}
	
	
	/**
	 * 四、注册功能
	 * 账号和密码都使用用户ID
	 * 
	 * @param registerCallback
	 *            注册结果回调
	 */
	static void register(String userID, RegisterCallback registerCallback) {
		// Account creation blocks inside this call, so both success and failure are reported to
		// the callback on the task's background thread.
		try {
			EMChatManager.getInstance().createAccountOnServer(userID, userID);
			registerCallback.onRegisterSuccess();
		} catch (EaseMobException e) {
			e.printStackTrace();
			
			int errorCode = e.getErrorCode();
			String errorNotice = null;
			// Three known error codes get fixed notices, and any other code falls back to the
			// exception message. Only the notice reaches onRegisterFailed.
			if (errorCode == -1001) {
				errorNotice = "网络异常，请检查网络";
			} else if (errorCode == -1015) {
				errorNotice = "用户已存在";
			} else if (errorCode == -1021) {
				errorNotice = "注册失败，无权限";
			} else {
				errorNotice = "注册失败:" + e.getMessage();
			}
			registerCallback.onRegisterFailed(errorNotice);
		}
	}
	
	/**
	 * 五、登出功能
	 * 
	 * @param logoutCallback
	 */
	static void logout(LogoutCallback logoutCallback) {
		EMChatManager.getInstance().logout(logoutCallback);
	}
	
}
