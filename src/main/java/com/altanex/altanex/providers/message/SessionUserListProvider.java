/*
 * Fills a session list from ChatSessionManager's in-memory sessions instead of the network.
 * loadData signals start, replaces the list contents and signals success, with no failure path.
 * The getter returns the same list object that each load refills.
 */
package com.altanex.altanex.providers.message;

import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.providers.PullRefreshDataLocalProvider;

import java.util.ArrayList;
import java.util.List;

public class SessionUserListProvider extends PullRefreshDataLocalProvider {

    public List<ChatSessionModel> getSessionList() {
        return mSessionList;
    }

    private List<ChatSessionModel> mSessionList = new ArrayList<>();

    @Override
    public void loadData() {
        pageEventListener.onLoadStart();
        // Clearing before addAll replaces the list rather than appending, so repeated loads do not
        // duplicate sessions.
        mSessionList.clear();
        mSessionList.addAll(ChatSessionManager.getInstance().getSessionList());
        pageEventListener.onLoadSuccess();
    }
}
