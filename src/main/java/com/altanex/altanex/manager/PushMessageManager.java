/*
 * Keeps two unread counts fetched from the server and passes each refresh on to registered
 * UnreadCountListener objects. refreshUnreadCount posts the request, and its success callback
 * overwrites both counts before notifying listeners. The getters return whatever the last
 * successful refresh stored, which is zero until then. setPushAlias separately registers the push
 * alias with JPush, built from the user type code and the user id.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.JsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送消息管理器：单例对象。保存留言与通知的未读数并通知监听者，设置推送别名。
 */
public class PushMessageManager {
    private static PushMessageManager instance = null;

    /**
     * Guarded by its own monitor in addListener and removeListener; add rejects null and
     * duplicates, so each listener is notified at most once per refresh.
     */
    private ArrayList<UnreadCountListener> listeners = new ArrayList<UnreadCountListener>();

    // 留言未读数
    private int unreadMsgCount;
    // 通知未读数
    private int unreadCount;

    public static PushMessageManager getInstance() {
        if (instance == null) {
            instance = new PushMessageManager();
        }
        return instance;
    }

    public void addListener(UnreadCountListener listener) {
        synchronized (listeners) {
            if (null != listener && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(UnreadCountListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    private void notifyListeners() {
        // Iterates over a copy, so a listener may add or remove itself inside its callback without
        // a ConcurrentModificationException.
        for (UnreadCountListener item : new ArrayList<UnreadCountListener>(listeners)) {
            item.onUnreadCountChanged(unreadMsgCount, unreadCount);
        }
    }

    /**
     * 从服务器取未读数：interaction_count（留言）、message_count（通知）。
     */
    public void refreshUnreadCount() {
        JsonRequest.post(ApiAction.GetUnreadMessageCount, new SimpleResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A missing key sets the count to zero rather than keeping the previous value.
                unreadMsgCount = JsonUtils.getIntOrZero("interaction_count", jsonObject);
                unreadCount = JsonUtils.getIntOrZero("message_count", jsonObject);
                notifyListeners();
            }
        });
    }

    /**
     * 推送别名为 用户类型_用户ID，例如 "4_123"。
     */
    public void setPushAlias(UserInfoModel.Pai9UserType userType, String userId) {
        JPushInterface.setAlias(Pai9Application.getInstance(), userType.getUserTypeCode() + "_" + userId, null);
    }
}
