/*
 * Pages through the goods of one sale group. The request carries the group id and the page cursor,
 * and the list is read from the "goods" array inside the response's "tag" object.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;
import com.altanex.altanex.util.JsonUtils;

import org.json.JSONObject;

/**
 * 特卖-特卖分组
 */
public class TemaiGroupNetworkProvider extends PullRefreshDataNetworkProvider {

    /**
     * Set through setReqGroupId before loading.
     */
    private String mReqGroupId;

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return GoodsEntity.class;
    }

    @Override
    protected String getParserJSONKey() {
        return "goods";
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.getTeMaiLimitData;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withTagAndId(mReqGroupId, getPageId());
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        JSONObject jsonTag = JsonUtils.getJSONObject("tag", jsonObject);
        // Passing the inner object makes the inherited parser look up "goods" there, as in
        // {tag:{goods:[...]}}.
        super.parserJSON(jsonTag);
    }

    public void setReqGroupId(String reqGroupId) {
        this.mReqGroupId = reqGroupId;
    }
}
