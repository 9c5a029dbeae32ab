/*
 * Pages search results for a filter query: caller-supplied filter fields go out with the current
 * user's id and type and the page id under ApiAction.SearchWineByFilter, and each entry is parsed
 * as a SearchResultModel.
 */
package com.altanex.altanex.providers.search;

import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.search.SearchResultModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

import org.json.JSONException;
import org.json.JSONObject;

//条件筛选
public class FilterSearchProvider extends PullRefreshDataProvider {
	/**
	 * Starts empty, and setRequestParam replaces it. getRequestParams then writes userId, userType
	 * and id into whichever object is held, so those keys override any values the caller put
	 * there.
	 */
	private JSONObject mRequestParam = new JSONObject();

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return SearchResultModel.class;
	}

	@Override
	protected ApiRequest getRequestParams() {
		try {
			UserInfoModel user = UserManager.getInstance().getUserInfo();
			mRequestParam.put("userId", user.userId);
			mRequestParam.put("userType", user.userType);
			mRequestParam.put("id", getPageId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ApiRequest(ApiAction.SearchWineByFilter, mRequestParam);
	}

	public void setRequestParam(JSONObject mRequestParam) {
		this.mRequestParam = mRequestParam;
	}

}
