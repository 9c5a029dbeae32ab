/*
 * Keeps the current user's info in one shared instance, persists it as JSON in preferences, and
 * lets components listen for changes in login state. loadUserInfo restores the saved JSON, or an
 * empty model, and passes it through saveUserInfo, which also sets the push alias when there is a
 * user id. State changes are announced as the action.user.state.change broadcast, which
 * UserStateReceiver turns into calls on the registered listeners.
 */
package com.altanex.altanex.manager;

import android.content.BroadcastReceiver;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.gallery.PreferenceKey;
import com.altanex.altanex.gallery.PreferenceStore;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.user.UserInfoModel.Pai9UserType;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;

import java.util.ArrayList;

public class UserManager {

	/**
	 * Field initializers run before this body, so stateReceiver already exists when it is
	 * registered.
	 */
	private UserManager() {
        // 注册用户状态变更监听
        LocalBroadcasts.registerReceiverWithActions(stateReceiver, "action.user.state.change");
	}

	private static UserManager instance;

	public static UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	private UserInfoModel userInfo;

	/**
	 * Ignores null and duplicate listeners, and locks listeners so that adds cannot overlap with
	 * UserStateReceiver's iteration.
	 */
	public void addListener(UserStateListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void saveUserInfo(UserInfoModel userInfo) {
		this.userInfo = userInfo;

		// An empty userId, as after logout, skips the push alias call.
		if (!StringUtils.isEmpty(userInfo.userId)) {
			// 设置推送的别名
			PushMessageManager.getInstance().setPushAlias(Pai9UserType.valueOfType(this.userInfo.userType),
					userInfo.userId);
		}

		// 持久化用户信息
		String serializableJSON = JsonModelParser.toJson(this.userInfo);
		LogUtil.log("serializableJSON=" + serializableJSON);

		// Written on every save, including the cleared model on logout, so the stored JSON mirrors
		// userInfo.
		PreferenceStore.putValue(PreferenceKey.UserJSON, JsonModelParser.toJson(this.userInfo));
	}

	public void removeListener(UserStateListener listener) {
		synchronized (listeners) {
			if (listener != null && listeners.contains(listener)) {
				listeners.remove(listener);
			}
		}
	}

	public boolean isLoggedIn() {
		// Reads the shared instance's userInfo, so loadUserInfo or saveUserInfo must have run
		// first; before that, getUserInfo returns null.
		return !StringUtils.isEmpty(getInstance().getUserInfo().userId);
	}

	public void logout() {
        // 退出登录
		getInstance().getUserInfo().clear();
		// Clears the model in place and saves it, then broadcasts so listeners see the logged-out
		// state, and finally logs out the chat session.
		saveUserInfo(getInstance().getUserInfo());
        sendUserStateBroadcast();
        ChatSessionManager.getInstance().logout();
	}

	public UserInfoModel getUserInfo() {
		return userInfo;
	}

	public void loadUserInfo() {
		UserInfoModel userInfo = new UserInfoModel();

		// read preference and load data.
		String deSerializableJSON = String.valueOf(PreferenceStore.getValue(PreferenceKey.UserJSON, ""));
		LogUtil.log("deSerializableJSON=" + deSerializableJSON);
		// With no saved JSON, the empty model created above is saved instead.
		if (!StringUtils.isEmpty(deSerializableJSON)) {
			userInfo = JsonModelParser.fromJson(deSerializableJSON, UserInfoModel.class);
		}
		saveUserInfo(userInfo);
	}

	public void sendUserStateBroadcast() {
		LocalBroadcasts.sendAction("action.user.state.change");
	}

    private BroadcastReceiver stateReceiver = new UserStateReceiver(this);
	ArrayList<UserStateListener> listeners = new ArrayList<UserStateListener>();

}
