/*
 * Reuses the list handling of Pai9ListDataNetworkProvider but points it at the SaiRercord action,
 * sending only the current page id through RequestBuilder.withIdAndSortId.
 */
package com.altanex.altanex.providers.saiyisai;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.maintab.Pai9ListDataNetworkProvider;

import org.json.JSONObject;

/**
 * 赛一赛记录
 * 
 */
public class SaiRecordNetworkProvider extends Pai9ListDataNetworkProvider {

	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.SaiRercord;
	}

	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.withIdAndSortId(getPageId());
	}
}
