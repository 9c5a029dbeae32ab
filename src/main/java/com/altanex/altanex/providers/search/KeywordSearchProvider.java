/*
 * Pages search results for a text keyword: each request is built from the keyword and the page id
 * under ApiAction.SearchWineByName, and each entry is parsed as a SearchResultModel.
 */
package com.altanex.altanex.providers.search;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.search.SearchResultModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

import org.json.JSONObject;

// 文字检索
public class KeywordSearchProvider extends PullRefreshDataProvider{

	/**
	 * Read on every request, so setKeyword must be called before the first load, and a new keyword
	 * applies from the next page fetched.
	 */
	private String mKeyword;
	
	
	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return SearchResultModel.class;
	}

	@Override
	protected ApiRequest getRequestParams() {
		JSONObject jsonObject = RequestBuilder.getSearchParams(mKeyword, getPageId());
		return new ApiRequest(ApiAction.SearchWineByName, jsonObject);
	}
	
	/**
	 * 设置检索关键字
	 */
	public void setKeyword(String key){
		this.mKeyword = key;
	}



}
