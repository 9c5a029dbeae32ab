/*
 * Loads one user's treasure-hunt records as a pull-to-refresh list of Duo9Model entries read from
 * the "records" key. The caller sets the user id and type before loading. Each page request
 * combines them with the page id, and the getters return the same values.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.Duo9Model;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 记录=>夺宝记录
 */
public class LogDuo9RecordProvider extends PullRefreshDataNetworkProvider<Duo9Model> {
	
	private String mReqUserId;
	private String mReqUserType;
	
	public void setReqUserId(String userId) {
		this.mReqUserId = userId;
	}
	
	public void setReqUserType(String userType) {
		this.mReqUserType = userType;
	}
	
	public String getReqUserId() {
		return mReqUserId;
	}
	
	public String getReqUserType() {
		return mReqUserType;
	}
	
	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return Duo9Model.class;
	}
	
	@Override
	public JSONObject getRequestParam() {
		JSONObject param = RequestBuilder.userPageParams(getPageId(), mReqUserId, mReqUserType);
		// Logs the full request body on every page request.
		LogUtil.log("param=" + param.toString());
		return param;
	}
	
	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.DuoBaoMyLog;
	}
	
	@Override
	protected String getParserJSONKey() {
		return "records";
	}
}
