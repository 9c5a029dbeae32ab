/*
 * Loads the comment list of one question, together with the question itself, reusing the
 * wine-comment provider's paging. The question id comes from setReqQid, while the user fields are
 * refreshed from the logged-in user on every request. A newly posted comment can be inserted at
 * the top without reloading.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.QuestionModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.providers.winedetail.WineCommentsDataNetworkProvider;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

/**
 * 问酒详情评论列表
 */
public class QuestionWineCommentsNetworkProvider extends WineCommentsDataNetworkProvider {

    private String mReqQid;
    private QuestionModel mQuestionModel = new QuestionModel();

    public void addQuestionCommentToFirst(JSONObject jsonObject) {
        CommentModel model = JsonModelParser.parseModelByKey("data", jsonObject, CommentModel.class);
        // Inserting at index 0 shifts every held comment, but getPageId still reads the last one,
        // so the load-more cursor is unchanged.
        entryList.add(0, model);
        // 删除空的占位model
        removeNullCommentModel();
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return CommentModel.class;
    }

    public QuestionModel getQuestionModel() {
        return mQuestionModel;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.QuestionCommentList;
    }

    @Override
    public JSONObject getRequestParam() {
        // 使用当前登录用户的信息作为请求用户
        UserInfoModel m = UserManager.getInstance().getUserInfo();
        // The setters run before the getters below, so each request carries the current user.
        setReqUserId(m.userId);
        setReqUserType(m.userType);

        return RequestBuilder.withQidWidth(getUserId(), getUserType(), mReqQid, ScreenUtil.getScreenWidth() + "", getPageId());
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        super.parserJSON(jsonObject);

        // mQuestionModel starts as an empty model, so its id is empty until the first response
        // fills it.
        if (StringUtils.isEmpty(mQuestionModel.id)) {
            // 第一页使用，否则会覆盖掉点赞状态的question数据
            mQuestionModel = JsonModelParser.parseModelByKey("question", jsonObject, QuestionModel.class);
        }
    }

    public void setReqQid(String reqQid) {
        this.mReqQid = reqQid;
    }

}
