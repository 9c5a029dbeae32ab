/*
 * Loads one user's home-page thoughts, reusing SaiTabProvider's list handling with
 * ApiAction.HomePageRcordList. The user id and type must be set before loading, and each request
 * sends them with the page id.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.tabsquare.SaiTabProvider;

import org.json.JSONObject;

/**
 * 记录=>主页=>想法
 */
public class LogThinkProvider extends SaiTabProvider {
	
	private String mReqUserId;
	private String mReqUserType;
	
	public void setReqUserId(String userId) {
		this.mReqUserId = userId;
	}
	
	public void setReqUserType(String userType) {
		this.mReqUserType = userType;
	}
	
	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.HomePageRcordList;
	}
	
	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.userPageParams(getPageId(), mReqUserId, mReqUserType);
	}
}
