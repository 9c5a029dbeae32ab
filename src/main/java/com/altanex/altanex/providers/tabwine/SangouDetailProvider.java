/*
 * Loads one product's full details by goods id, keeps them as a single PdAllInfoModel and prepares
 * its ads for display after each parse.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.tabwine.PdAllInfoModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * 商品详情界面的数据provider
 */
public class SangouDetailProvider extends PageDataNetworkProvider {
    private String mReqProductId;
    /**
     * Starts as an empty model, so getSangouDetailModel returns non-null before the first
     * response.
     */
    private PdAllInfoModel mPdAllInfoModel = new PdAllInfoModel();

    public void setReqProductId(String reqProductId) {
        this.mReqProductId = reqProductId;
    }

    public PdAllInfoModel getSangouDetailModel() {
        return mPdAllInfoModel;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.SangouProductDetailInfo;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withGid(mReqProductId);
    }

    /**
     * 解析特定数据
     *
     * @param result 需要解析的数据对象
     */
    @Override
    public void parserJSON(JSONObject result) {
        // The inherited parser is not called; the "goods" object replaces the model. Each ad's
        // name then becomes its display HTML, and the ad is marked clickable only when it has a
        // non-empty url.
        mPdAllInfoModel = JsonModelParser.parseObject("goods", result, PdAllInfoModel.class);
        for (AdInfoModel ad : mPdAllInfoModel.ad) {
            ad.htmlAd = ad.name;
            if (!StringUtils.isEmpty(ad.url)) {
                ad.clickAble = true;
            }
        }
    }
}
