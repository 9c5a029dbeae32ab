/*
 * Pages through the comments of one item, identified through setReqId. Whenever there are no
 * comments, it keeps a NullUIModel placeholder in entryList so the list can show an empty state.
 * The constructor adds the placeholder first, and parserJSON adds or removes it after the
 * inherited parse. addCommentObject and getCommentCount both take the placeholder into account.
 * deleteComment removes an entry on the server and in the local list.
 */
package com.altanex.altanex.providers.tabsquare;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.winedetail.CommentModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;
import com.altanex.altanex.providers.winedetail.CommentModelUIStyle;

import org.json.JSONObject;

/**
 * 评论列表
 */
public class SaiCmtProvider extends PullRefreshDataNetworkProvider<CommentModel> {

    private String mReqId;

    public void setReqId(String id) {
        this.mReqId = id;
    }


    public SaiCmtProvider() {
        addNullCommentModel();
    }

    /**
     * 若无数据，则添加空的标识Model
     */
    private void addNullCommentModel() {
        // Clearing first makes the placeholder the only entry, which is the case getCommentCount
        // recognises by size 1.
        CommentModel nodataComment = new CommentModel();
        nodataComment.setModelUIStyle(CommentModelUIStyle.NullUIModel);
        entryList.clear();
        entryList.add(nodataComment);
    }

    public void removeNullCommentModel() {
        for (CommentModel entry : entryList) {
            if (entry.getModeUIStyle() == CommentModelUIStyle.NullUIModel) {
                // Breaking right after the removal keeps the for-each from advancing its iterator,
                // which would throw ConcurrentModificationException; only the first placeholder
                // goes.
                entryList.remove(entry);
                break;
            }
        }
    }

    public int getCommentCount() {
        // Example: [placeholder] returns 0, [c] returns 1 and [c1, c2] returns 2.
        if (entryList.size() == 1) {//可能是空的提示界面
            if (entryList.get(0).getModeUIStyle() == CommentModelUIStyle.NullUIModel) {//是空数据提示
                return 0;
            } else {
                return entryList.size();
            }
        } else {
            return entryList.size();
        }
    }

    public void addCommentObject(JSONObject json) {
        // The new comment goes to the top, read under the same key the inherited parse uses.
        // Example: [placeholder] becomes [c, placeholder], then [c] after the removal below.
        entryList.add(0, JsonModelParser.parseObject(getParserJSONKey(), json, CommentModel.class));
        removeNullCommentModel();
    }


    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.SaiYiSaiCommentList;
    }

    @Override
    public JSONObject getRequestParam() {
        // Sends the item id from setReqId together with the current page id.
        return RequestBuilder.getSaiCommentParams(mReqId, getPageId());
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        super.parserJSON(jsonObject);
        // Example: a response with no comments leaves entryList empty, and the placeholder is
        // added. With two or more entries, a placeholder still in the list is removed.
        if (entryList.isEmpty()) {
            addNullCommentModel();
        } else if (entryList.size() == 1) {
            if (entryList.get(0).getModeUIStyle() == CommentModelUIStyle.DataUIModel) {
                removeNullCommentModel();
            }
        } else {
            removeNullCommentModel();
        }
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return CommentModel.class;
    }

    /**
     * Sends the delete request, then removes the entry locally; the request's result is not
     * checked here. No placeholder is added, so deleting the last comment leaves entryList empty
     * until the next parse.
     */
    public void deleteComment(CommentModel anwModel) {
        // 请求服务端删除
        JsonRequest.post(ApiAction.DeleteShowphotoComment, RequestBuilder.withId(anwModel.id));
        //从本地列表中移除
        entryList.remove(anwModel);
    }

}
