/*
 * Loads one question with its follow-up answers into a QModel, using the id from setRequestQid. It
 * then edits that model's follow list locally when an answer is added or deleted.
 */
package com.altanex.altanex.providers.tabsquare;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.tabsquare.QuestionDetailModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * 提问详情
 */
public class QuestionDiscuzProvider extends PageDataNetworkProvider {
    /**
     * Empty until parsed. Each response replaces it, so entries added through addFollow are gone
     * after the next load.
     */
    private QuestionDetailModel.QModel qModel = new QuestionDetailModel.QModel();
    private String mRequestQid;

    public void setRequestQid(String qid) {
        this.mRequestQid = qid;
    }

    public QuestionDetailModel.QModel getQModel() {
        return qModel;
    }


    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.QuestionDetailDiscuz;
    }

    @Override
    public JSONObject getRequestParam() {
        // Uses the same parameter builder as the discussion list, passing the question id.
        return RequestBuilder.getQuestionCommentParams(mRequestQid);
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        // Only the nested question object is parsed; other top-level fields of the response are
        // ignored.
        final JSONObject questionJson = JsonUtils.getJsonObject("question", jsonObject);
        qModel = JsonModelParser.parseObject(questionJson.toString(), QuestionDetailModel.QModel.class);
    }

    /**
     * Appends the answer to the end of the loaded follow list; no request is sent here.
     */
    public void addFollow(QuestionDetailModel.QModel.AnswerModel answerModel) {
        qModel.follow.add(answerModel);
    }

    /**
     * 删除讨论
     */
    public void deleteDiscuzeComment(QuestionDetailModel.QModel.AnswerModel anwModel) {
        // 请求服务端删除
        JsonRequest.post(ApiAction.DeleteColumnistFollow, RequestBuilder.withId(anwModel.id));
        //从本地列表中移除
        qModel.follow.remove(anwModel);
    }

}
