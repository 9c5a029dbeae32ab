/*
 * Loads a target user's Duo9Model entries page by page from the DuoBaoMyLog endpoint, sending the
 * user id and type set through the setters together with the inherited page id. It also overrides
 * the JSON key handed to the inherited parsing and logs every request's parameters.
 */
package com.altanex.altanex.providers.homepage;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;
import com.altanex.altanex.util.LogUtil;

import org.json.JSONObject;

public class MyDuobaoLogProvider extends PullRefreshDataNetworkProvider<Duo9Model> {
    /**
     * 请求用户id
     */
    private String mReqUserId;
    /**
     * 请求用户类型
     */
    private String mReqUserType;


    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return Duo9Model.class;
    }

    /**
     * Overridden so the inherited list parsing reads the "records" key rather than the key the
     * base class would supply.
     */
    @Override
    protected String getParserJSONKey() {
        return "records";
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.DuoBaoMyLog;
    }

    @Override
    public JSONObject getRequestParam() {
        // Built afresh on each call, so a setter change takes effect on the next request; the
        // parameters are logged before being returned.
        JSONObject param = RequestBuilder.withTargetUser(getPageId(), mReqUserId, mReqUserType);
        LogUtil.log("param=" + param.toString());
        return param;
    }

    public void setReqUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }

    public void setReqUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }

    public String getReqUserId() {
        return mReqUserId;
    }

    public String getReqUserType() {
        return mReqUserType;
    }
}
