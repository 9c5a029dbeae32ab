/*
 * Pages through the answers to one question and parses each one as a QModel from the response's
 * question array. Each request carries the question id, a type code and the page id, all set on
 * this object before loading.
 */
package com.altanex.altanex.providers.tabsquare;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabsquare.QuestionDetailModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 回答列表的分页加载
 */
public class QuestionReplyListProvider extends PullRefreshDataNetworkProvider<QuestionDetailModel.QModel> {
    /**
     * Type codes for mReqType; it starts at REQTYPE_STYLE_1 unless setReqType changes it.
     */
    public static final String REQTYPE_STYLE_0 = "0";
    public static final String REQTYPE_STYLE_1 = "1";
    public static final String REQTYPE_STYLE_2 = "2";

    /**
     * Public, and also settable through setReqCid; null until it is set.
     */
    public String mReqCid;
    public String mReqType = REQTYPE_STYLE_1;

    public void setReqType(String reqType) {
        this.mReqType = reqType;
    }

    public void setReqCid(String reqCid) {
        this.mReqCid = reqCid;
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return QuestionDetailModel.QModel.class;
    }


    @Override
    protected String getParserJSONKey() {
        return "question";
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.QuestionDetailReplyList;
    }

    @Override
    public JSONObject getRequestParam() {
        // The three values go to the builder in this order: question id, type code, page id.
        return RequestBuilder.getQuestionReplyParams(mReqCid, mReqType, getPageId());
    }
}
