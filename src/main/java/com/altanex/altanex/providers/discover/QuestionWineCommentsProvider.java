/*
 * Loads paged comments for one question, together with the question itself. Each request fills the
 * user id and type from the current user, then sends them with the question id, a timestamp and
 * the page id. The question model is parsed from the first response that carries one and is kept
 * afterwards. addQuestionCommentToFirst puts a newly posted comment at the head of the list.
 */
package com.altanex.altanex.providers.discover;

import com.alibaba.fastjson.JSON;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.TimeUtil;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.QuestionModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.providers.winedetail.WineCommentsDataProvider;

import org.json.JSONObject;

public class QuestionWineCommentsProvider extends WineCommentsDataProvider {
    private String mReqQid;
    /**
     * Starts empty so that its blank id marks the question as not yet parsed.
     */
    private QuestionModel mQuestionModel = new QuestionModel();

    public QuestionModel getQuestionModel() {
        return mQuestionModel;
    }

    public void setReqQid(String reqQid) {
        this.mReqQid = reqQid;
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return CommentModel.class;
    }

    @Override
    protected ApiRequest getRequestParams() {
        UserInfoModel mine = UserManager.getInstance().getUserInfo();
        // This overwrites any user id or type set by a caller, so each request uses the current
        // user's values.
        setReqUserId(mine.userId);
        setReqUserType(mine.userType);
        JSONObject paramHttpRequestParamEntry = RequestBuilder.buildQuestionCommentParams(getUserId(),
                getUserType(), mReqQid, "" + TimeUtil.getTimestamp(), getPageId());
        return new ApiRequest(ApiAction.QuestionCommentList, paramHttpRequestParamEntry);
    }

    /**
     * 在首部插入
     */
    public void addQuestionCommentToFirst(JSONObject jsonObject) {
        JSONObject commentCallModelJson = JsonUtils.getJSONObject("data", jsonObject);
        CommentModel commentEntry = JSON.parseObject(commentCallModelJson.toString(), CommentModel.class);
        // Index 0 puts the new comment ahead of the loaded pages and leaves the last entry, and so
        // the next load-more cursor, unchanged.
        entryList.add(0, commentEntry);
        removeNullCommentModel();
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        super.parserJSON(jsonObject);
        // Once the id is set, later pages do not parse the question again.
        if (StringUtils.isEmpty(mQuestionModel.id)) {
            JSONObject questionModelJsonObject = JsonUtils.getJSONObject("question", jsonObject);
            mQuestionModel = JSON.parseObject(questionModelJsonObject.toString(), QuestionModel.class);
        }
    }

}
