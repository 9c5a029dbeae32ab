/*
 * Loads one user's shared-image entries from the WineBox endpoint, page by page, and parses them
 * as Pai9WineModel.
 */
package com.altanex.altanex.providers.tabsquare;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 个人首页中 晒图界面的数据provider
 */
public class UserPageLogWineBoxProvider extends PullRefreshDataNetworkProvider<Pai9WineModel> {
    /**
     * Both request fields start null and must be set before loading, because getRequestParam reads
     * them on every request together with the current page id.
     */
    private String mReqUserId;
    private String mReqUserType;

    public void setReqUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }

    public void setReqUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }

    /**
     * 获取特定页面元素的 java对象类
     *
     * @return 特定页面元素的 java对象类
     */
    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return Pai9WineModel.class;
    }


    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.WineBox;
    }

    /**
     * 获取接口访问时参数
     *
     * @return 参数对象
     */
    @Override
    public JSONObject getRequestParam() {
        // Argument order is page id, user id, then user type.
        return RequestBuilder.userPageParams(getPageId(), mReqUserId, mReqUserType);
    }
}
