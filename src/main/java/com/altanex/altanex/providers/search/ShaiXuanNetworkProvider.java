/*
 * Loads the list of filter options from ShaiXuanList, taking entries from the "items" key and
 * parsing each as FilterModel. The request carries only the current page id, built the same way as
 * in SaiRecordNetworkProvider.
 */
package com.altanex.altanex.providers.search;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.search.FilterModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 筛选项
 * 
 */
public class ShaiXuanNetworkProvider extends PullRefreshDataNetworkProvider {

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return FilterModel.class;
	}

	@Override
	protected String getParserJSONKey() {
		return "items";
	}

	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.ShaiXuanList;
	}

	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.withIdAndSortId(getPageId());
	}
}
