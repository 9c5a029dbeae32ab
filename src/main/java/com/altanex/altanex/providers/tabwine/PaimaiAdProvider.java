/*
 * Supplies the auction list as PaimaiModel entries, paged by page id, plus banner slider images
 * from the same response. It adds no ads, so getAdList stays empty after each parse.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.DiscoveryModel;
import com.altanex.altanex.models.tabwine.PaimaiModel;

import org.json.JSONObject;

/**
 * 拍卖列表界面的数据provider
 */
public class PaimaiAdProvider extends BannerAdProvider<PaimaiModel> {

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.GetPaimaiList;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.pageParams(getPageId());
    }



    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return PaimaiModel.class;
    }

    /**
     * to parser json object of banner infos
     * @param result json object to parser
     */
    @Override
    protected void parserBannerAndAdInfos(JSONObject result) {
        // banner image slider model
        DiscoveryModel banner = JsonModelParser.parseObject("banner", result, DiscoveryModel.class);
        // Slider items are appended after the base class has cleared the list, so only this
        // response's banner shows; a missing or empty banner adds nothing.
        if (banner != null && !banner.items.isEmpty()) {
            mSliderList.addAll(banner.items);
        }
    }


}
