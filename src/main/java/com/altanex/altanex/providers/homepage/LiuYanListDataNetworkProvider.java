/*
 * Loads a message board as a pull-to-refresh list of MessageBoardModel entries, with each request
 * naming the board owner and the visitor through four setters that must run before loading.
 * addMessage and removeMessage edit the loaded entryList locally, so a posted or deleted message
 * shows without a refetch.
 */
package com.altanex.altanex.providers.homepage;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

public class LiuYanListDataNetworkProvider extends PullRefreshDataNetworkProvider<MessageBoardModel> {
    private String mReqUserId;
    private String mReqUserType;
    private String mReqVisitorId;
    private String mReqVisitorType;

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return MessageBoardModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.HomePageMessageLists;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withVisitor(this.mReqUserId, this.mReqUserType, this.mReqVisitorId, this.mReqVisitorType, getPageId());
    }

    public void setReqUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }

    public void setReqUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }

    public void setReqVisitorId(String visitorId) {
        this.mReqVisitorId = visitorId;
    }

    public void setReqVisitorType(String visitorType) {
        this.mReqVisitorType = visitorType;
    }

    /**
     * Parses the "message" object into a model and inserts it at index 0, so the new post appears
     * first and existing entries shift down by one.
     */
    public void addMessage(JSONObject json) {
        this.entryList.add(0, JsonModelParser.parseModel("message", json, MessageBoardModel.class));
    }

    /**
     * Removes only the first entry whose id matches; returning right after remove stops the
     * for-each loop from advancing over a list it has just changed, which a fail-fast list such as
     * ArrayList would reject with ConcurrentModificationException.
     */
    public void removeMessage(String messageId) {
        for (MessageBoardModel entry : this.entryList) {
            if (entry.id.equals(messageId)) {
                this.entryList.remove(entry);
                return;
            }
        }
    }
}
