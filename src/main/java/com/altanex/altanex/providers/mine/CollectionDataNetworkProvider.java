/*
 * Loads a user's collection list from MyCollectionList using superclass paging. It can delete one
 * collection item by posting DeleteCollection with the item's id and type.
 */
package com.altanex.altanex.providers.mine;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.mine.CollectionModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class CollectionDataNetworkProvider extends PullRefreshDataNetworkProvider<CollectionModel> {
    private String mReqUserId;

    public void setReqUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }

    public void setReqUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }

    private String mReqUserType;

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return CollectionModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.MyCollectionList;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withIdAndSortId(getPageId());
    }

    public void deleteCollection(CollectionModel collectionModel) {
        JsonRequest.post(ApiAction.DeleteCollection, RequestBuilder.withIdAndType(collectionModel.id, collectionModel.type));
        // The local entry is removed right after the post call, whatever that request's result
        // turns out to be.
        entryList.remove(collectionModel);
    }
}
