/*
 * Fills a page of chat sessions from ChatManager's local sessions instead of the network. It still
 * drives the same start and success callbacks that a network load would use.
 */
package com.altanex.altanex.providers.message;

import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.manager.ChatManager;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;

import java.util.ArrayList;
import java.util.List;

public class SessionUserListDataProvider extends PageDataNetworkProvider{
    @Override
    public ApiAction getRequestAPI() {
        // Sessions are read from ChatManager in loadData, no request is sent.
        return null;
    }

    /**
     * Cleared and refilled on every load. Callers of getSessionList hold this same list instance,
     * so they see the refreshed contents.
     */
    private List<ChatSessionModel> mSessionList = new ArrayList<ChatSessionModel>();
    
    public List<ChatSessionModel> getSessionList() {
        return mSessionList;
    }

    @Override
    public void loadData(PageEventListener pageEventListener, PageDataLoadEvent event) {
        // The listener and event are stored first so that onStart and onSuccess below report to
        // this caller and event.
        this.pageEventListener = pageEventListener;
        this.pageDataLoadEvent = event;
        super.onStart();
        mSessionList.clear();
        mSessionList.addAll(ChatManager.getInstance().getSessions());
        // The sessions reach callers through mSessionList, not through the object passed to
        // onSuccess.
        super.onSuccess(JsonUtils.parseJsonObject(""));
    }
}
