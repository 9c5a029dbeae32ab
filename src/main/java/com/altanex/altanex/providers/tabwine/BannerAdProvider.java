/*
 * Base class for list screens whose response also carries a banner slider and ad notices. The
 * inherited parse handles the list, and then subclasses fill mSliderList and mAdList from the same
 * response object.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.common.BannerAdBaseModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 带轮播图和广告信息的数据provider基类
 */
public abstract class BannerAdProvider<ModelEntry> extends PullRefreshDataNetworkProvider {

    // banner slider collection
    protected ArrayList<ImageSliderModel> mSliderList = new ArrayList<>();
    // ad info collection
    protected ArrayList<BannerAdBaseModel> mAdList = new ArrayList<>();

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.pageParams(getPageId());
    }

    @Override
    public void parserJSON(JSONObject result) {
        super.parserJSON(result);
        // Both lists are emptied on every parse, so they hold only the latest response's banner
        // and ads instead of piling up across refreshes or pages.
        mSliderList.clear();
        mAdList.clear();
        parserBannerAndAdInfos(result);
    }

    public ArrayList<ImageSliderModel> getSliderList() {
        return mSliderList;
    }

    public ArrayList<BannerAdBaseModel> getAdList() {
        return mAdList;
    }

    /**
     * Runs after both lists have been cleared; implementations only add to them.
     */
    protected abstract void parserBannerAndAdInfos(JSONObject result);
}
