/*
 * Loads the shopping cart page by page through ProductCartList. The inherited parsing fills the
 * entry list with TagsEntityParent items, using the goods key this class supplies. The same
 * response also gives a recommend list and a redirect URL. Before the first response, the
 * recommend list is empty and redirectUrl is null.
 */
package com.altanex.altanex.providers.tabshopcart;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 购物车的数据解析类
 */
public class ShopCartProvider extends PullRefreshDataNetworkProvider<SangouModel.TagsEntityParent> {

    private String redirectUrl;
    private List<SangouModel.TagsEntity> recommend = new ArrayList<SangouModel.TagsEntity>();

    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return SangouModel.TagsEntityParent.class;
    }

    @Override
    protected String getParserJSONKey() {
        return "goods";
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        // The base parse handles the goods entries. The two lines below read sibling fields of the
        // same object and replace their previous values on every response, including later pages.
        super.parserJSON(jsonObject);
        //解析推荐数据
        recommend = JsonModelParser.parseList("recommend", jsonObject, SangouModel.TagsEntity.class);
        redirectUrl = JsonUtils.getString("gbinks", jsonObject);
    }

    /**
     * 获取推荐的数据内容
     */
    public List<SangouModel.TagsEntity> getRecommendList() {
        return recommend;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.ProductCartList;
    }

    @Override
    public JSONObject getRequestParam() {
        // Only the current page id is sent, so refresh and load-more differ in that value alone.
        return RequestBuilder.pageParams(getPageId());
    }
}
