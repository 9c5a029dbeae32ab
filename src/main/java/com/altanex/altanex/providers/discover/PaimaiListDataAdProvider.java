/*
 * Loads the auction list with a banner: entries parse as PaimaiWineModel from the default "data"
 * key. Only banner slides are filled, so the ad list stays empty after each response clears it.
 * Parameters carry the page cursor only.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.DiscoveryModel;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

/**
 * 拍卖
 * 
 */
public class PaimaiListDataAdProvider extends BannerAdProvider {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return PaimaiWineModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.GetPaimaiList;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withIdAndSortId(getPageId());
    }

    /**
     * 解析横幅及广告信息
     */
    @Override
    protected void parserBannerAndAdInfos(JSONObject json) {
        DiscoveryModel discoveryModel = JsonModelParser.parseModelByKey("banner", json, DiscoveryModel.class);
        // Slides are skipped when the banner is absent or has no items.
        if (discoveryModel != null && !discoveryModel.items.isEmpty()) {
            mSliderList.addAll(discoveryModel.items);
        }
    }

}
