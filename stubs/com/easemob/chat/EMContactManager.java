// Stand-in for the Easemob chat SDK: contacts and the black list, kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.LinkedHashSet;
import java.util.Set;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    private final Set<String> blackList = new LinkedHashSet<String>();

    public static EMContactManager getInstance() {
        return instance;
    }

    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (username == null || username.length() == 0) {
            throw new EaseMobException(-1, "empty user name");
        }
        blackList.add(username.toLowerCase());
    }

    /** Removes the contact and its conversation. */
    public void deleteContact(String username) throws EaseMobException {
        if (username == null || username.length() == 0) {
            throw new EaseMobException(-1, "empty user name");
        }
        EMChatManager.getInstance().removeConversation(username.toLowerCase());
    }

}
