/*
 * Holds the comment list for one product and keeps a single NullUIModel placeholder entry whenever
 * there are no real comments, so the list can show an empty state. Responses fill entryList
 * through parserJSON, and the add and remove methods keep the placeholder in step. The user's own
 * comment, marked by self equal to "1", is updated in place or put first.
 */
package com.altanex.altanex.providers.winedetail;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

public class WineCommentsDataNetworkProvider extends PullRefreshDataNetworkProvider<CommentModel> {
    /**
     * Not set by default; setHttpRequestAPI must be called before a request is built, since
     * getRequestAPI returns this value.
     */
    private ApiAction mHttpRequestAPI;

    private String reqPid;//请求评论列表的商品id
    private String reqUserId;
    private String reqUserType;


    public WineCommentsDataNetworkProvider() {
        addNullCommentModel();
    }

    //无评论时的空数据显示
    private void addNullCommentModel() {
        CommentModel nullCommentModel = new CommentModel();
        nullCommentModel.setModelUIStyle(CommentModelUIStyle.NullUIModel);
        entryList.clear();
        entryList.add(nullCommentModel);
    }

    public void addCommentData(JSONObject json) {
        // Reads the model under the myComment key and attaches the current user's info, then puts
        // it first and drops the placeholder.
        CommentModel commentModel = JsonModelParser.parseModelByKey("myComment", json, CommentModel.class);
        commentModel.user = UserManager.getInstance().getUserInfo();

        entryList.add(0, commentModel);
        removeNullCommentModel();
    }

    public void addMyComment(CommentModel commentModel) {
        // Only the first entry marked as the user's own is updated, and only five fields are
        // copied; in that case the model passed in is not stored.
        for (int i = 0; i < entryList.size(); i++) {
            CommentModel tmpModel = entryList.get(i);
            if ("1".equals(tmpModel.self)) {//本人的评论存在，更新
                tmpModel.createTime = commentModel.createTime;
                tmpModel.rating = commentModel.rating;
                tmpModel.comment = commentModel.comment;
                tmpModel.wid = commentModel.wid;
                tmpModel.buyprice = commentModel.buyprice;
                return;
            }

        }
        //没有本人评论，直接加到第一位
        entryList.add(0, commentModel);
        removeNullCommentModel();
    }

    public int getCommentCount() {
        // The placeholder is checked only at index 0, where it sits when present. Example: two
        // real comments give 2, and a list holding only the placeholder gives 0.
        if (entryList.size() < 1 || entryList.get(0).getModeUIStyle() == CommentModelUIStyle.NullUIModel) {
            return 0;
        } else {
            return entryList.size();
        }
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return CommentModel.class;
    }

    public CommentModel getMyComment() {
        CommentModel tmpModel;
        for (int i = 0; i < entryList.size(); i++) {
            tmpModel = entryList.get(i);
            if ("1".equals(tmpModel.self)) {
                return tmpModel;
            }
        }
        //此处创建新的评论实体用来返回,并没有将此对象装载到数据中
        tmpModel = new CommentModel();
        return tmpModel;
    }

    @Override
    public ApiAction getRequestAPI() {
        return mHttpRequestAPI;
    }

    @Override
    public JSONObject getRequestParam() {
        // The page id comes from the inherited getPageId, not from a local page counter.
        return RequestBuilder.withProductIdBase(reqPid, getPageId());
    }

    public String getUserId() {
        return reqUserId;
    }

    public String getUserType() {
        return reqUserType;
    }

    @Override
    public void parserJSON(JSONObject json) {
        super.parserJSON(json);
        // After the inherited parse, an empty list gets the placeholder back; a single entry that
        // is itself the placeholder is left alone.
        if (entryList.isEmpty()) {
            addNullCommentModel();
        } else if (entryList.size() == 1) {//data中仅有本人评论记录
            CommentModel commentModel = entryList.get(0);
            if (commentModel.getModeUIStyle() == CommentModelUIStyle.DataUIModel) {//data中没有’空评论‘标签
                removeNullCommentModel();
            }
        } else {//list中本人评论和别人评论记录同时存在，移除掉list中的空评论记录
            removeNullCommentModel();
        }
    }

    public void removeNullCommentModel() {
        // Returning right after remove keeps the for-each loop from touching its iterator after
        // the list has changed, which would throw ConcurrentModificationException; at most one
        // placeholder is removed per call.
        for (CommentModel commentModel : entryList) {
            if (commentModel.getModeUIStyle() == CommentModelUIStyle.NullUIModel) {
                entryList.remove(commentModel);
                return;
            }
        }
    }

    public void setHttpRequestAPI(ApiAction httpRequestAPI) {
        this.mHttpRequestAPI = httpRequestAPI;
    }

    public void setReqPid(String reqPid) {
        this.reqPid = reqPid;
    }

    public void setReqUserId(String reqUserId) {
        this.reqUserId = reqUserId;
    }

    public void setReqUserType(String reqUserType) {
        this.reqUserType = reqUserType;
    }
}
