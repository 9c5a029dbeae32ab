/*
 * Feeds the treasure-draw list. Entries are parsed as Duo9Model, and the banner and notices in the
 * same response become slider images and text ads for the header.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.common.BannerAdTextNotiModel;
import com.altanex.altanex.models.discover.DiscoveryModel;
import com.altanex.altanex.models.tabwine.Duo9Model;

import java.util.List;

import org.json.JSONObject;

/**
 * 夺宝列表及其轮播图、公告的数据provider
 */
public class Duo9AdProvider extends BannerAdProvider<Duo9Model> {

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.DuoBaoIndex;
    }

    @Override
    protected String getParserJSONKey() {
        // Overrides the inherited parser key with "items".
        return "items";
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return Duo9Model.class;
    }

    /**
     * to parser json object of banner and notice ad infos
     *
     * @param result json object to parser
     */
    @Override
    protected void parserBannerAndAdInfos(JSONObject result) {
        // banner image slider model
        DiscoveryModel banner = JsonModelParser.parseObject("banner", result, DiscoveryModel.class);
        // A missing banner, or one with no items, leaves the slider list empty.
        if (banner != null && !banner.items.isEmpty()) {
            mSliderList.addAll(banner.items);
        }
        // notice banner ad model
        List<BannerAdTextNotiModel> notices = JsonModelParser.parseList("notices", result, BannerAdTextNotiModel.class);
        for (BannerAdTextNotiModel bannerTextAd : notices) {
            // Text notices show their own notice text. Winner notices are composed from parts:
            // nickname A, time 10:00 and title Cup give "恭喜:A 10:00获得Cup", and this needs item and
            // win_user to be non-null. Notices of any other type are still added, with htmlAd left
            // as parsed.
            if (BannerAdTextNotiModel.AdType.valueOfType(bannerTextAd.type) == BannerAdTextNotiModel.AdType.Text) {
                bannerTextAd.htmlAd = bannerTextAd.notice;
            } else if (BannerAdTextNotiModel.AdType.valueOfType(bannerTextAd.type) == BannerAdTextNotiModel.AdType.ZhongJiang) {
                bannerTextAd.htmlAd = "恭喜:" + bannerTextAd.item.win_user.nickname + " " +
                        bannerTextAd.time + "获得" + bannerTextAd.item.title;
            }
            mAdList.add(bannerTextAd);
        }
    }

}
