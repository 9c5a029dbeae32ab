/*
 * Orders the (last message time, conversation) pairs built by
 * ChatSessionManager.getSortedConversations so that the conversation with the most recent message
 * sorts first.
 */
package com.altanex.altanex.manager;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationComparator implements Comparator {
    final ChatSessionManager sessionManager;

    ConversationComparator(ChatSessionManager manager) {
        this.sessionManager = manager;
    }

    public int compareByTime(Pair<Long, EMConversation> lhs,
                             Pair<Long, EMConversation> rhs) {
        // Example: lhs time 100 and rhs time 200 return 1, so rhs sorts ahead and the newer
        // conversation comes first. Equal times return 0.
        if (lhs.first == rhs.first || lhs.first.longValue() == rhs.first.longValue()) {
            return 0;
        } else if (rhs.first.longValue() > lhs.first.longValue()) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((Pair<Long, EMConversation>) lhs,
                (Pair<Long, EMConversation>) rhs);
    }
}
