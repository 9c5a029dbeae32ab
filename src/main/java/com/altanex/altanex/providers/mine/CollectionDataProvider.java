/*
 * Pages through the user's collections with MyCollectionList and lets callers delete a single
 * collection.
 */
package com.altanex.altanex.providers.mine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.mine.CollectionModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

import org.json.JSONObject;

public class CollectionDataProvider extends PullRefreshDataProvider<CollectionModel> {

    private String mReqUserId;
    private String mReqUserType;
    
    /**
     * Posts the delete with the item's id and type, then drops the item from entryList at once
     * without waiting for the response. remove matches by equals, so an item not in the list
     * leaves it unchanged.
     */
    public void deleteCollection(CollectionModel collectionModel) {
        JSONObject params = RequestBuilder.withIdAndType(collectionModel.id, collectionModel.type);
        JsonRequest.post(ApiAction.DeleteCollection, params);
        entryList.remove(collectionModel);
    }
    

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return CollectionModel.class;
    }
    
    @Override
    protected ApiRequest getRequestParams() {
        return new ApiRequest(ApiAction.MyCollectionList, RequestBuilder.pageParams(getPageId()));
    }

    public void setReqUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }

    public void setReqUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }
}
