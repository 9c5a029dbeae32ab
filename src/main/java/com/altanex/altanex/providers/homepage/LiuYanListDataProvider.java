/*
 * Pages message-board entries for one user's page as seen by a visitor. The request combines the
 * user id and type, the visitor id and type, and the page id, so the four setters should run
 * before loading, because unset values are passed as null. addMessage and removeMessage edit the
 * loaded list locally after a post or a delete.
 */
package com.altanex.altanex.providers.homepage;

import com.alibaba.fastjson.JSON;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

import org.json.JSONObject;

/**
 * 首页留言列表数据源
 * 
 */
public class LiuYanListDataProvider extends PullRefreshDataProvider<MessageBoardModel> {
    private String mReqVisitorId;
    private String mReqUserId;
    private String mReqVisitorType;
    private String mReqUserType;

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return MessageBoardModel.class;
    }

    @Override
    protected ApiRequest getRequestParams() {
        JSONObject params = RequestBuilder.withVisitor(mReqUserId, mReqUserType, mReqVisitorId, mReqVisitorType, getPageId());
        return new ApiRequest(ApiAction.HomePageMessageLists, params);
    }

    /**
     * 新发表一条留言
     */
    public void addMessage(JSONObject jsonObject) {
        // Expects the new message under the key "message". fastjson parses it into the model, and
        // it goes in at index 0 so the newest message comes first.
        JSONObject message = JsonUtils.getJSONObject("message", jsonObject);
        MessageBoardModel model = JSON.parseObject(message.toString(), MessageBoardModel.class);
        entryList.add(0, model);
    }

    /*
     * 删除留言
     */
    public void removeMessage(String id) {
        // Breaking right after the removal stops the for-each iterator from advancing over the
        // changed list, which would throw ConcurrentModificationException.
        for (MessageBoardModel model : entryList) {
            if (model.id.equals(id)) {
                entryList.remove(model);
                break;
            }
        }
    }

    public void setReqVisitorId(String reqVisitorId) {
        this.mReqVisitorId = reqVisitorId;
    }

    public void setReqUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }

    public void setReqVisitorType(String reqVisitorType) {
        this.mReqVisitorType = reqVisitorType;
    }

    public void setReqUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }

}
