/*
 * Loads one group's goods page by page for a pull-to-refresh list. The caller sets a group id, and
 * getRequestParam sends it with the current page id. parserJSON saves the group's tag title from
 * the response, then hands the nested tag object to the base parser, which reads its "goods" array
 * as GoodsEntity items.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class SangouGroupProvider extends PullRefreshDataNetworkProvider {


    private String mResponseTitle = ""; // 保存返回的 tag 字段
    private String mReqGroupId;

    /**
     * Until this is called mReqGroupId is null, and that null is what getRequestParam sends.
     */
    public void setReqGroupId(String groupId) {

        this.mReqGroupId = groupId;
    }

    public String getResponseTitle() {
        return mResponseTitle;
    }


    /**
     * Returns the same value as getResponseTitle; both read the title saved by the most recent
     * parserJSON call.
     */
    public String getResponseTag() {
        return getResponseTitle() ;
    }


    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return SangouModel.TagsEntity.GoodsEntity.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.getTeMaiLimitData;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.getGroupGoodsParams(mReqGroupId, getPageId());
    }

    /**
     * 获取返回的 tag 信息
     */
    @Override
    public void parserJSON(final JSONObject response) {
        final JSONObject tagObject = JsonUtils.getJsonObject("tag", response);
        mResponseTitle = JsonUtils.getString("tag", tagObject);
        // The base parser gets the inner tag object, not the whole response, so the "goods" key
        // from getParserJSONKey is looked up inside tag.
        super.parserJSON(tagObject);
    }

    @Override
    protected String getParserJSONKey() {
        return "goods" ;
    }
}
