/*
 * Searches for wines similar to a given name and vintage via ApiAction.WineCompare, then exposes
 * the whole response as a WineCompressModel plus its score and banner parts. The setters fill the
 * request fields, getRequestParam turns them into the request body, and parserJSON replaces all
 * three models on each response.
 */
package com.altanex.altanex.providers.winedetail;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.models.winedetail.WineCompressModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

/**
 * 搜索相似酒
 */
public class WineCompareProvider extends PageDataNetworkProvider {
    public static final String YEAR_TAG_ALL = "所有年份";
    public static final String YEAR_TAG_NV = "NV";

    private String mReqCnname;
    private String mReqEngname;
    private String mReqYear;
    private String mRqeSrc;
    /**
     * These start as empty models, so the getters return a usable object before any response
     * arrives.
     */
    private WineCompressModel compressModel = new WineCompressModel();
    private WineCompressModel.ScoreModel scoreModel = new WineCompressModel.ScoreModel();
    private SangouModel.BannerEntity bannerEntity = new SangouModel.BannerEntity();

    public WineCompressModel getCompressModel() {
        return compressModel;
    }

    public WineCompressModel.ScoreModel getScoreModel() {
        return scoreModel;
    }

    public SangouModel.BannerEntity getBannerEntity() {
        return bannerEntity;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.WineCompare;
    }

    @Override
    public JSONObject getRequestParam() {
        // This rewrites mReqYear itself, so the all-years label stays replaced by the empty string
        // for every later request until setReqYear is called again.
        if (YEAR_TAG_NV.equals(mReqYear)) {
            mReqYear = "NV";
        } else if (YEAR_TAG_ALL.equals(mReqYear)) {
            //空字符串表示全部年份
            mReqYear = "";
        }

        return RequestBuilder.withWineNames(mReqCnname, mReqEngname, mReqYear, mRqeSrc);
    }

    @Override
    public void parserJSON(JSONObject json) {
        // The whole response object, not a sub-key, is parsed into the compare model.
        compressModel = JsonModelParser.parseModel(json, WineCompressModel.class);
        // 评分(PR/DE/WS)与搜索广告 banner; 没有时为空模型
        WineCompressModel.ScoreModel score = JsonModelParser.parseModel("score", json, WineCompressModel.ScoreModel.class);
        scoreModel = score != null ? score : new WineCompressModel.ScoreModel();
        SangouModel.BannerEntity banner = JsonModelParser.parseModel("banner", json, SangouModel.BannerEntity.class);
        bannerEntity = banner != null ? banner : new SangouModel.BannerEntity();
    }

    public void setReqCnname(String reqCnname) {
        this.mReqCnname = reqCnname;
    }

    public void setReqEngname(String reqEngname) {
        this.mReqEngname = reqEngname;
    }

    public void setReqYear(String reqYear) {
        this.mReqYear = reqYear;
    }

    public void setRqeSrc(WineCompareProvider.CompareSearchTypeEnum type) {
        // Stores the enum's searchType text, which is what the request sends as the source value.
        this.mRqeSrc = type.searchType;
    }

/**
 * Names the search source sent with the request: recg or searcher.
 */
public enum CompareSearchTypeEnum {
    Recg("recg"),
    Searcher("searcher");
    public String searchType;

    CompareSearchTypeEnum(String searchType) {
        this.searchType = searchType;
    }
}
}
