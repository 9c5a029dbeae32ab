/*
 * Runs a wine search by filter as a pull-to-refresh list of SearchResultModel entries. The caller
 * supplies the filter body, and each request adds the current user's identity and the page id to
 * that same object.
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
 * 筛选
 */
public class FilterProvider extends PullRefreshDataNetworkProvider {
	
	/**
	 * Holds the caller's object itself, so the keys added by getRequestParam also appear in the
	 * object passed to setRequestParam.
	 */
	private JSONObject mRequestParam = new JSONObject();
	
    public void setRequestParam(JSONObject requestParam) {
        this.mRequestParam = requestParam;
    }
	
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
    	// put replaces existing keys, so each page request overwrites "id" and adds no duplicate.
    	// If a put throws, the stack trace is printed and the object is returned with only the
    	// keys added before the failure.
    	try {
			UserInfoModel userInfo = UserManager.getInstance().getUserInfo();
			mRequestParam.put("userId", userInfo.userId);
			mRequestParam.put("userType", userInfo.userType);
			mRequestParam.put("id", getPageId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return mRequestParam;
    }
}
