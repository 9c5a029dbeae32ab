/*
 * Manages the user's favorites as a paged pull-to-refresh list of LogCollectionModel entries. Each
 * page request sends only the page id, and deleteCollection posts a deletion and drops the item
 * from the local list.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabmine.LogCollectionModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 收藏列表
 */
public class LogCollectionProvider extends PullRefreshDataNetworkProvider<LogCollectionModel> {
	
	private String mReqUserId;
	private String mReqUserType;
	
	public void setReqUserId(String userId) {
		this.mReqUserId = userId;
	}
	
	public void setReqUserType(String userType) {
		this.mReqUserType = userType;
	}
	
	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return LogCollectionModel.class;
	}
	
	public void deleteCollection(LogCollectionModel model) {
		// No response handler is passed, and the entry is removed right after the post is issued,
		// whatever the server answers.
		JsonRequest.post(ApiAction.DeleteCollection, RequestBuilder.withIdAndType(model.id, model.type));
		// List.remove(Object) drops the first element equal to model, so the model should come
		// from this provider's own list.
		entryList.remove(model);
	}
	
	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.MyCollectionList;
	}
	
	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.pageParams(getPageId());
	}
}
