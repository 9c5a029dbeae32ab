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
 * Accounts, login and each account's conversations kept in memory. A message sent is kept in the
 * sender's conversation and delivered, unread, into the receiver's (unless the receiver blocked
 * the sender), so the receiver sees it after logging in; a message to the account logged in here
 * arrives through a test's call to receiveMessage.
 */
public class EMChatManager {
    public static final int USER_NOT_FOUND = -1005;
    public static final int INVALID_PASSWORD = -1006;
    public static final int USER_ALREADY_EXISTS = -1015;

    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Map<String, Hashtable<String, EMConversation>> mailboxes = new HashMap<String, Hashtable<String, EMConversation>>();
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

    /** The conversations of the account logged in. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return mailbox(currentUser);
    }

    private synchronized Hashtable<String, EMConversation> mailbox(String account) {
        String key = account == null ? "" : account.toLowerCase();
        Hashtable<String, EMConversation> box = mailboxes.get(key);
        if (box == null) {
            box = new Hashtable<String, EMConversation>();
            mailboxes.put(key, box);
        }
        return box;
    }

    private static EMConversation conversationIn(Hashtable<String, EMConversation> box, String userName) {
        synchronized (box) {
            EMConversation c = box.get(userName);
            if (c == null) {
                c = new EMConversation(userName);
                box.put(userName, c);
            }
            return c;
        }
    }

    public EMConversation getConversation(String userName) {
        return conversationIn(getAllConversations(), userName);
    }

    public EMConversation getConversationByType(String userName, EMConversation.EMConversationType type) {
        return getConversation(userName);
    }

    void removeConversation(String userName) {
        getAllConversations().remove(userName);
    }

    public int getUnreadMsgsCount() {
        int n = 0;
        Hashtable<String, EMConversation> conversations = getAllConversations();
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) {
                n += c.getUnreadMsgCount();
            }
        }
        return n;
    }

    /**
     * Puts the message in its conversation (if not there yet), delivers a copy to the receiver
     * unless he blocked the sender, and reports success.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        getConversation(message.getUserName()).addMessage(message);
        String to = message.getTo() == null ? "" : message.getTo().toLowerCase();
        String from = message.getFrom() == null ? "" : message.getFrom().toLowerCase();
        if (to.length() > 0 && !EMContactManager.getInstance().isBlocked(to, from)) {
            conversationIn(mailbox(to), from).addMessage(message.deliveredCopy());
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Test hook: a message from another user arrives, unread, and event listeners hear of it;
     * nothing arrives from a user the account blocked.
     */
    public void receiveMessage(EMMessage message) {
        if (EMContactManager.getInstance().isBlocked(currentUser, message.getFrom())) {
            return;
        }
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
