/*
 * Base for paged lists shown under a banner slider and an ad list. Each response first updates the
 * entry list through the paging parent, then empties both extra lists and lets the subclass refill
 * them. Because the clear runs on every response, a load-more also replaces the banners and ads.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.common.AdBaseModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 含有横幅滚图的上拉下拉列表
 */
public abstract class BannerAdProvider extends PullRefreshDataNetworkProvider {
    protected ArrayList<ImageSliderModel> mSliderList = new ArrayList<ImageSliderModel>();
    protected ArrayList<AdBaseModel> mAdList = new ArrayList<AdBaseModel>();

    public ArrayList<AdBaseModel> getAdList() {
        return mAdList;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withIdAndSortId(getPageId());
    }

    public ArrayList<ImageSliderModel> getSliderList() {
        return mSliderList;
    }

    /**
     * 解析横幅及广告信息
     * 
     * @param json
     */
    protected abstract void parserBannerAndAdInfos(JSONObject json);

    @Override
    public void parserJSON(JSONObject jsonObject) {
        super.parserJSON(jsonObject);

        mSliderList.clear();
        mAdList.clear();

        parserBannerAndAdInfos(jsonObject);
    }
}
