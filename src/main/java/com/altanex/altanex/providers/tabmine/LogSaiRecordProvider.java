/*
 * Reuses SaiTabProvider's list handling for the photo-posting record, switching the endpoint to
 * ApiAction.SaiRercord and sending only the page id.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.tabsquare.SaiTabProvider;

import org.json.JSONObject;

/**
 * 记录=>晒图记录
 */
public class LogSaiRecordProvider extends SaiTabProvider {
	
	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.SaiRercord;
	}
	
	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.pageParams(getPageId());
	}
}
