// Stand-in for the Easemob chat SDK: accounts, login and conversations kept in memory.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Accounts, login and conversations kept in memory; sending always succeeds, and messages from
 * others arrive only through a test's call to receiveMessage.
 */
public class EMChatManager {
    public static final int USER_NOT_FOUND = -1005;
    public static final int INVALID_PASSWORD = -1006;
    public static final int USER_ALREADY_EXISTS = -1015;

    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final List<EMEventListener> eventListeners = new ArrayList<EMEventListener>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final EMChatOptions options = new EMChatOptions();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public synchronized void createAccountOnServer(String user, String password) throws EaseMobException {
        if (user == null || user.length() == 0) {
            throw new EaseMobException(-1, "empty user name");
        }
        if (accounts.containsKey(user.toLowerCase())) {
            throw new EaseMobException(USER_ALREADY_EXISTS, "user already exists");
        }
        accounts.put(user.toLowerCase(), password);
    }

    public void login(String user, String password, EMCallBack callback) {
        String stored;
        synchronized (this) {
            stored = user == null ? null : accounts.get(user.toLowerCase());
        }
        if (stored == null) {
            callback.onError(USER_NOT_FOUND, "user not found");
        } else if (!stored.equals(password)) {
            callback.onError(INVALID_PASSWORD, "invalid password");
        } else {
            currentUser = user.toLowerCase();
            for (EMConnectionListener l : copy(connectionListeners)) {
                l.onConnected();
            }
            callback.onSuccess();
        }
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void loadAllConversations() {}

    public void addConnectionListener(EMConnectionListener l) {
        synchronized (connectionListeners) {
            connectionListeners.add(l);
        }
    }

    public void registerEventListener(EMEventListener l) {
        synchronized (eventListeners) {
            eventListeners.add(l);
        }
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String userName) {
        synchronized (conversations) {
            EMConversation c = conversations.get(userName);
            if (c == null) {
                c = new EMConversation(userName);
                conversations.put(userName, c);
            }
            return c;
        }
    }

    public EMConversation getConversationByType(String userName, EMConversation.EMConversationType type) {
        return getConversation(userName);
    }

    void removeConversation(String userName) {
        conversations.remove(userName);
    }

    public int getUnreadMsgsCount() {
        int n = 0;
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) {
                n += c.getUnreadMsgCount();
            }
        }
        return n;
    }

    /** Puts the message in its conversation (if not there yet) and reports success. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        getConversation(message.getUserName()).addMessage(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Test hook: a message from another user arrives, unread, and event listeners hear of it. */
    public void receiveMessage(EMMessage message) {
        message.direct = EMMessage.Direct.RECEIVE;
        message.unread = true;
        getConversation(message.getFrom()).addMessage(message);
        EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
        for (EMEventListener l : copy(eventListeners)) {
            l.onEvent(event);
        }
    }

    private static <T> List<T> copy(List<T> list) {
        synchronized (list) {
            return new ArrayList<T>(list);
        }
    }
}
