/*
 * Searches by filter conditions. Callers pass a JSONObject of conditions through setRequestParam,
 * and getRequestParam adds the current user's id and type plus the page id before each request.
 * Results are parsed as SearchResultModel.
 */
package com.altanex.altanex.providers.search;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.search.SearchResultModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据条件搜索酒的信息
 * 
 */
public class FilterSearchNetworkProvider extends PullRefreshDataNetworkProvider {

	/**
	 * The same object is changed on every request, so keys added here also appear in the object
	 * the caller passed, and userId, userType and id are overwritten each time rather than
	 * duplicated.
	 */
	private JSONObject	mRequestParam	= new JSONObject();

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return SearchResultModel.class;
	}

	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.SearchWineByFilter;
	}

	@Override
	public JSONObject getRequestParam() {
		try {
			UserInfoModel userInfoModel = UserManager.getInstance().getUserInfo();
			mRequestParam.put("userId", userInfoModel.userId);
			mRequestParam.put("userType", userInfoModel.userType);
			mRequestParam.put("id", getPageId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mRequestParam;
	}

	public void setRequestParam(JSONObject mRequestParam) {
		this.mRequestParam = mRequestParam;
	}
}
