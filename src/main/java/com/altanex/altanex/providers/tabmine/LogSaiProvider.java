/*
 * Loads one user's photo-posting history, reusing LogSaiRecordProvider's list handling but sending
 * this class's user id and type to ApiAction.MySaiTuHistory.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;

import org.json.JSONObject;

/**
 * 记录=>晒图记录
 */
public class LogSaiProvider extends LogSaiRecordProvider {
	
	/**
	 * Defaults to "" instead of null, so a request built before the setters run still carries both
	 * fields.
	 */
	private String mReqUserId = "";
	private String mReqUserType = "";
	
	public void setUserId(String userId) {
		mReqUserId = userId;
	}
	
	public void setUserType(String userType) {
		mReqUserType = userType;
	}
	
	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.userPageParams(getPageId(), mReqUserId, mReqUserType);
	}
	
	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.MySaiTuHistory;
	}
}
