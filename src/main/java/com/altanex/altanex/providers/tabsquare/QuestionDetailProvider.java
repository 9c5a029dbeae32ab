/*
 * Holds the discussion list of one question, requested by the id from setReqCid. Whenever the list
 * has no data, it keeps a placeholder entry in it so the screen can show an empty state. The
 * constructor adds the placeholder first. Each parse replaces the whole model and then adds or
 * removes the placeholder. removeNullCommentModel can also be called from outside.
 */
package com.altanex.altanex.providers.tabsquare;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.tabsquare.QuestionDetailModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.winedetail.CommentModelUIStyle;

import org.json.JSONObject;

/**
 * 提问的讨论列表
 */
public class QuestionDetailProvider extends PageDataNetworkProvider {

    /**
     * Created here, before the constructor body runs, so the first placeholder has a model to link
     * to and a list to sit in.
     */
    private QuestionDetailModel mQuestionModel = new QuestionDetailModel();
    private String mReqCid;

    public void setReqCid(String cid) {
        this.mReqCid = cid;
    }

    public QuestionDetailProvider() {
        addNullCommentModel();
    }

    public QuestionDetailModel getQuestionDetailModel() {
        return mQuestionModel;
    }


    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.QuestionCommentList;
    }

    @Override
    public JSONObject getRequestParam() {
        // The id set through setReqCid is sent as it is; it is null if setReqCid was never called.
        return RequestBuilder.getQuestionCommentParams(mReqCid);
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        mQuestionModel = JsonModelParser.parseObject(jsonObject.toString(), QuestionDetailModel.class);

        // Example: a response with an empty question list ends as [placeholder]. With [a, b], the
        // scan below drops any placeholder it finds and otherwise leaves [a, b] as they are.
        if (mQuestionModel.question.isEmpty()) {
            addNullCommentModel();
        } else if (mQuestionModel.question.size() == 1) {
            if (mQuestionModel.question.get(0).getModeUIStyle() == CommentModelUIStyle.DataUIModel) {
                removeNullCommentModel();
            }
        } else {
            removeNullCommentModel();
        }

    }

    /**
     * 若无数据，则添加空的标识Model
     */
    private void addNullCommentModel() {
        QuestionDetailModel.QModel nodataComment = new QuestionDetailModel.QModel();
        nodataComment.setModelUIStyle(CommentModelUIStyle.NullUIModel);
        // Links the placeholder to the current model, which after a parse is the model just read.
        nodataComment.setExtraModel(mQuestionModel);
        // Clearing first keeps the placeholder the only entry in the list.
        mQuestionModel.question.clear();
        mQuestionModel.question.add(nodataComment);
    }

    public void removeNullCommentModel() {
        for (QuestionDetailModel.QModel entry : mQuestionModel.question) {
            // The break right after remove stops the for-each before its iterator advances again,
            // which would otherwise throw ConcurrentModificationException. It also means only the
            // first placeholder is removed.
            if (entry.getModeUIStyle() == CommentModelUIStyle.NullUIModel) {
                mQuestionModel.question.remove(entry);
                break;
            }
        }
    }

}
