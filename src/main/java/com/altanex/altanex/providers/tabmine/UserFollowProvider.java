/*
 * Loads the users that one user follows as a pull-to-refresh list of UserInfoModel entries. Set
 * the user id and type before loading, and each page request sends them with the page id.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * ta关注的列表
 */
public class UserFollowProvider extends PullRefreshDataNetworkProvider<UserInfoModel> {
	
	/**
	 * Protected so that UserFansProvider can build its request from the same fields.
	 */
	protected String mReqUserId;
	protected String mReqUserType;
	
	public void setReqUserId(String userId) {
		mReqUserId = userId;
	}
	
	public void setReqUserType(String userType) {
		mReqUserType = userType;
	}
	
	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.GetFriendList;
	}
	
	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.userPageParams(getPageId(), mReqUserId, mReqUserType);
	}
	
	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return UserInfoModel.class;
	}
}
