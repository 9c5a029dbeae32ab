/*
 * Loads the grid page: entries come from the "items" array, banner slides from the "banner"
 * object, and notices from "notices" become ads. Each notice gets its display text from its type
 * before it is added.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.AdNoticeModel;
import com.altanex.altanex.models.discover.AdNoticeModel.AdType;
import com.altanex.altanex.models.discover.DiscoveryModel;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.util.JsonModelParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 发现页-9宫格列表请求
 */
public class Duo9AdProvider extends BannerAdProvider {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return Duo9Model.class;
    }

    @Override
    protected String getParserJSONKey() {
        return "items";
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.DuoBaoIndex;
    }

    /**
     * 解析横幅及广告信息
     * 
     * @param json
     */
    @Override
    protected void parserBannerAndAdInfos(JSONObject json) {
        DiscoveryModel discoveryModel = JsonModelParser.parseModelByKey("banner", json, DiscoveryModel.class);
        // Slides are added only when the banner parses and has items.
        if (discoveryModel != null && !discoveryModel.items.isEmpty()) {
            mSliderList.addAll(discoveryModel.items);
        }

        // 获取广告列表
        List<AdNoticeModel> lstAdInfo = JsonModelParser.parseList("notices", json, AdNoticeModel.class);
        for (AdNoticeModel adinfo : lstAdInfo) {
            // Text notices show their own text. Winner notices build a line from the winner's
            // nickname, the time and the item title. Any other type keeps its htmlAd as parsed and
            // is still added.
            if (AdType.valueOfType(adinfo.type) == AdType.Text) {
                adinfo.htmlAd = adinfo.notice;
            } else if (AdType.valueOfType(adinfo.type) == AdType.ZhongJiang) {
                adinfo.htmlAd = "恭喜:" + adinfo.item.win_user.nickname + " " + adinfo.time + "获得" + adinfo.item.title + "酒";
            }
            mAdList.add(adinfo);
        }
    }

}
