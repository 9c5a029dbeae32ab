/*
 * Supplies the live-stream list. Entries are parsed as LiveModel under the "group" key, and the
 * same response also yields banner slider images and an allow_live flag that the screen can read
 * after each load.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.common.BannerImageSliderModel;
import com.altanex.altanex.models.tabwine.LiveModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 直播列表界面的数据provider
 */
public class LiveListProvider extends PullRefreshDataNetworkProvider {

    // banner slider collection
    protected ArrayList<ImageSliderModel> mSliderList = new ArrayList<>();
    /**
     * False until a response is parsed; each parse then overwrites it with StringUtils.isTrue of
     * the allow_live value.
     */
    private boolean allow = false;

    public boolean getAllowLive() {
        return allow;
    }


    /**
     * 获取特定页面元素的 java对象类
     *
     * @return 特定页面元素的 java对象类
     */
    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return LiveModel.class;
    }

    /**
     * 网络数据接口
     *
     * @return 接口枚举类
     */
    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.LiveList;
    }

    @Override
    protected String getParserJSONKey() {
        return "group";
    }

    @Override
    public void parserJSON(JSONObject result) {
        super.parserJSON(result);
        // Cleared before refilling so the slider shows only the latest banner; a missing or empty
        // banner leaves it empty.
        mSliderList.clear();
        // banner image slider model
        BannerImageSliderModel banner = JsonModelParser.parseObject("banner", result, BannerImageSliderModel.class);
        if (banner != null && !banner.items.isEmpty()) {
            mSliderList.addAll(banner.items);
        }
        allow = StringUtils.isTrue(JsonUtils.getString("allow_live", result));
    }

    public ArrayList<ImageSliderModel> getSliderList() {
        return mSliderList;
    }

}
