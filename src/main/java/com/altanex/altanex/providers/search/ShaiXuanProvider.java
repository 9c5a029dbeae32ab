/*
 * Fetches the options shown in the filter panel as paged FilterModel entries, requesting
 * ApiAction.ShaiXuanList with only the page id.
 */
package com.altanex.altanex.providers.search;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.search.FilterModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

// 晒搜——筛选模块显示设置从服务器获取
public class ShaiXuanProvider extends PullRefreshDataProvider {
	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return FilterModel.class;
	}

	@Override
	protected String getParserJSONKey() {
		// Supplies items as the JSON key under which the base class looks for this response's
		// entry list.
		return "items";
	}

	@Override
	protected ApiRequest getRequestParams() {
		return new ApiRequest(ApiAction.ShaiXuanList, RequestBuilder.pageParams(getPageId()));
	}
}
