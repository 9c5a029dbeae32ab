/*
 * Pages through cart goods, reading GoodsEntity items from the "goods" array and sending only the
 * page cursor.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 购物车--轮播图及名片添加
 */
public class ShoppingCartListNetworkProvider extends PullRefreshDataNetworkProvider<GoodsEntity> {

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
        return ApiAction.ProductCartList;
    }

    @Override
    public JSONObject getRequestParam() {
        // Default loads and reloads send "0"; a load-more sends the last item's sortId.
        return RequestBuilder.withIdAndSortId(getPageId());
    }

}
