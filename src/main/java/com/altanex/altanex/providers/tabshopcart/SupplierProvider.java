/*
 * Loads one supplier goods group. setReqGroupId must be called before the request is built. The
 * response's tag object supplies both the group title and the goods entries, and the title is
 * exposed through two getters that return the same value.
 */
package com.altanex.altanex.providers.tabshopcart;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class SupplierProvider extends PullRefreshDataNetworkProvider {

    private String mReqGroupId;//请求商品的组ID

    private String mResponseTitle = "";//响应的商品组标题


    public void setReqGroupId(String reqGroupId) {
        this.mReqGroupId = reqGroupId;
    }

    public String getResponseTitle() {
        return mResponseTitle;
    }

    public String getResponseTag() {
        return getResponseTitle();
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return SangouModel.TagsEntity.GoodsEntity.class;
    }


    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.getSupplierData;
    }

    @Override
    public JSONObject getRequestParam() {
        // Uses the group id as it stands; if setReqGroupId was never called, the id is null.
        return RequestBuilder.getSupplierParams(mReqGroupId);
    }


    /**
     * The response is unwrapped one level before the base parse. Example:
     * {"tag":{"tag":"A","goods":[...]}} sets the title to "A", and the goods key is then looked up
     * inside the inner object, not at the top level.
     */
    @Override
    public void parserJSON(JSONObject jsonObject) {
        final JSONObject tagsJson = JsonUtils.getJsonObject("tag", jsonObject);
        mResponseTitle = JsonUtils.getString("tag", tagsJson);
        super.parserJSON(tagsJson);
    }

    @Override
    protected String getParserJSONKey() {
        return "goods";
    }

}
