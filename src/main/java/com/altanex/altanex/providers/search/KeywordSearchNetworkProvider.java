/*
 * Searches by keyword page by page through SearchWineByName and parses hits as SearchResultModel.
 * Call setKeyword before loading, because each request sends mKeyword with the current page id.
 */
package com.altanex.altanex.providers.search;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.search.SearchResultModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 根据关键词搜索
 * 
 */
public class KeywordSearchNetworkProvider extends PullRefreshDataNetworkProvider {

	private String	mKeyword;

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return SearchResultModel.class;
	}

	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.SearchWineByName;
	}

	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.withKeywordBase(mKeyword, getPageId());
	}

	/**
	 * Changing the keyword here does not reset paging; the page id comes from the base class.
	 */
	public void setKeyword(String mKeyword) {
		this.mKeyword = mKeyword;
	}
}
