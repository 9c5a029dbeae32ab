/*
 * Adds an optional banner to a paged list. After the base parsing fills the list, the "banner"
 * object in the same response is parsed into a DiscoveryModel. The default entry type is
 * PaimaiWineModel, and subclasses still supply the request.
 */
package com.altanex.altanex.providers.discover;

import com.alibaba.fastjson.JSON;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.DiscoveryModel;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

import org.json.JSONObject;

public abstract class DiscoverBannerProvider extends PullRefreshDataProvider {

    private DiscoveryModel mBannerModel;

    public DiscoveryModel getBannerModel() {
        return mBannerModel;
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return PaimaiWineModel.class;
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        super.parserJSON(jsonObject);
        JSONObject bannerJsonObject = JsonUtils.getJSONObject("banner", jsonObject);
        DiscoveryModel discoveryModel = JSON.parseObject(bannerJsonObject.toString(), DiscoveryModel.class);
        // Only a banner with a non-empty url replaces the stored one, so a response with an empty
        // banner keeps the previous banner.
        if (discoveryModel!=null&& !StringUtils.isEmpty(discoveryModel.url)) {
            mBannerModel = discoveryModel;
        }
    }

}
