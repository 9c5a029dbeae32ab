/*
 * Loads one user's home-page wine reviews, reusing SaiTabProvider's list handling with
 * ApiAction.HomePageScoreList. Set the user id and type before loading, and each page request
 * sends them with the page id.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.tabsquare.SaiTabProvider;

import org.json.JSONObject;

/**
 * 记录=>主页=>酒评
 */
public class LogWineCmtProvider extends SaiTabProvider {
	
	private String mReqUserId;
	private String mReqUserType;
	
	public void setReqUserId(String userId) {
		mReqUserId = userId;
	}
	
	public void setReqUserType(String userType) {
		mReqUserType = userType;
	}
	
	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.HomePageScoreList;
	}
	
	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.userPageParams(getPageId(), mReqUserId, mReqUserType);
	}
}
