/*
 * Loads the treasure-hunt cart as a pull-to-refresh list of Duo9Model entries from the "items"
 * key, with the base class's default request parameters.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.Duo9Model;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

/**
 * 记录=>夺宝清单
 */
public class LogDuo9ManifestProvider extends PullRefreshDataNetworkProvider<Duo9Model> {
	
	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return Duo9Model.class;
	}
	
	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.DuoBaoCartList;
	}

	@Override
	protected String getParserJSONKey() {
		return "items";
	}
}
