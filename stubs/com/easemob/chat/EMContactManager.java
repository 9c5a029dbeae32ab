// Stand-in for the Easemob chat SDK: contacts and the black list, kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    /** Each account's blocked users. */
    private final Map<String, Set<String>> blackLists = new HashMap<String, Set<String>>();

    public static EMContactManager getInstance() {
        return instance;
    }

    /**
     * The both flag is ignored here: in the Easemob SDK, true also stops messages going from this
     * account to the blocked user, but sendMessage here still delivers them.
     */
    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (username == null || username.length() == 0) {
            throw new EaseMobException(-1, "empty user name");
        }
        String owner = String.valueOf(EMChatManager.getInstance().getCurrentUser());
        if (!blackLists.containsKey(owner)) {
            blackLists.put(owner, new LinkedHashSet<String>());
        }
        blackLists.get(owner).add(username.toLowerCase());
    }

    /** Whether the account blocked the user. */
    synchronized boolean isBlocked(String account, String username) {
        Set<String> blocked = blackLists.get(String.valueOf(account).toLowerCase());
        return blocked != null && username != null && blocked.contains(username.toLowerCase());
    }

    /** Removes the contact and its conversation. */
    public void deleteContact(String username) throws EaseMobException {
        if (username == null || username.length() == 0) {
            throw new EaseMobException(-1, "empty user name");
        }
        EMChatManager.getInstance().removeConversation(username.toLowerCase());
    }

}
