/*
 * Holds a paged comment list for a wine, with a placeholder row standing in when no comments
 * exist. It also has helpers that find and update the current user's own comment, which is the row
 * whose self field is 1. parserJSON, addCommentData and addMyComment drop the placeholder once
 * real comments are present, and getCommentCount leaves it out of the count. The API action comes
 * from the caller, and each request carries only the pid and the page id.
 */
package com.altanex.altanex.providers.winedetail;

import com.alibaba.fastjson.JSON;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

import org.json.JSONObject;

/**
 * 包括评论列表，底部评论显示，底部评论框显示module。
 * 
 */
public class WineCommentsDataProvider extends PullRefreshDataProvider<CommentModel> {

	private String reqUserId;
	private String reqUserType;
	private String reqPid;
	/**
	 * Has no default, so setHttpRequestAPI must be called before the first load, because
	 * getRequestParams passes this value as is.
	 */
	private ApiAction mHttpRequestAPI;

	public WineCommentsDataProvider() {
		addNullCommentModel();
	}

	/**
	 * 添加空评论提示样式的模型。
	 */
	private void addNullCommentModel() {
		CommentModel model = new CommentModel();
		model.setModelUIStyle(CommentModelUIStyle.NullUIModel);
		entryList.clear();
		entryList.add(model);
	}

	/**
	 * 添加一条评论。
	 */
	public void addCommentData(JSONObject jsonObject) {
		// Takes the myComment object out of the response, maps it with fastjson and attaches the
		// logged-in user's info.
		CommentModel model = JSON.parseObject(JsonUtils.getJSONObject("myComment", jsonObject).toString(),
				CommentModel.class);
		model.user = UserManager.getInstance().getUserInfo();
		// After this insert the placeholder row is removed.
		entryList.add(0, model);
		removeNullCommentModel();
	}

	public void addMyComment(CommentModel model) {
		// The index survives the loop: reaching the list size means no own comment is loaded. For
		// example, with [a, mine, b] the loop stops at 1.
		int i = 0;
		for (i = 0; i < entryList.size(); i++) {
			if ("1".equals(entryList.get(i).self)) {
				break;
			}
		}
		if (i == entryList.size()) {
			entryList.add(0, model);

			// 添加了自己的评论，去空评论提示样式的模型。
			removeNullCommentModel();
		} else {
			// 修改自己的评论数据
			CommentModel oldModel = entryList.get(i);
			oldModel.createTime = model.createTime;
			oldModel.rating = model.rating;
			oldModel.comment = model.comment;
			oldModel.wid = model.wid;
			oldModel.buyprice = model.buyprice;
		}
	}

	public CommentModel getMyComment() {
		for (int i = 0; i < entryList.size(); i++) {
			CommentModel model = entryList.get(i);
			if ("1".equals(model.self)) {
				return model;
			}
		}
		// Returns an empty model, not null, when no own comment is loaded.
		return new CommentModel();
	}

	/**
	 * 返回评论数量，不包含表现样式的模型。
	 * 
	 * @return 评论数量。
	 */
	public int getCommentCount() {
		// For example, [placeholder] gives 0, while [a, b] gives 2.
		return ((entryList.size() >= 1 && entryList.get(0).getModeUIStyle() == CommentModelUIStyle.NullUIModel) ? 0
				: entryList.size());
	}

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return CommentModel.class;
	}

	/**
	 * 使用设置的API请求。
	 */
	@Override
	protected ApiRequest getRequestParams() {
		return new ApiRequest(mHttpRequestAPI, RequestBuilder.wineComments(reqPid, getPageId()));
	}

	/**
	 * 获得用户id。
	 */
	public String getUserId() {
		return reqUserId;
	}

	/**
	 * 获得用户类型。
	 */
	public String getUserType() {
		return reqUserType;
	}

	/**
	 * 在解析JSON数据的地方，增加界面表现样式。
	 */
	@Override
	public void parserJSON(JSONObject result) {
		super.parserJSON(result);
		// 如果是没有评论，给界面加个表现样式的模型
		if (entryList.isEmpty()) {
			// A lone placeholder row is kept; the removal runs only when the single row is a data
			// row.
			addNullCommentModel();
		} else if (entryList.size() == 1) {
			if (entryList.get(0).getModeUIStyle() == CommentModelUIStyle.DataUIModel) {
				removeNullCommentModel();
			}
		} else {
			removeNullCommentModel();
		}
	}

	/**
	 * 去空评论提示样式的模型。
	 */
	public void removeNullCommentModel() {
		for (CommentModel model : entryList) {
			if (model.getModeUIStyle() == CommentModelUIStyle.NullUIModel) {
				entryList.remove(model);
				// Breaking right after the remove is required, because a standard Java list throws
				// ConcurrentModificationException if a for-each continues after such a removal.
				// Only the earliest placeholder is removed, and there is no size check, so a lone
				// placeholder is removed too.
				break;
			}
		}
	}

	/**
	 * 设置评论角色。
	 * 
	 * @param userId
	 *            用户ID
	 */
	public void setReqUserId(String userId) {
		this.reqUserId = userId;
	}

	/**
	 * 设置评论角色。
	 * 
	 * @param userType
	 *            用户类型
	 */
	public void setReqUserType(String userType) {
		this.reqUserType = userType;
	}

	/**
	 * 设置请求的pid。
	 */
	public void setReqPid(String pid) {
		this.reqPid = pid;
	}

	/**
	 * 设置API
	 */
	public void setHttpRequestAPI(ApiAction mHttpRequestAPI) {
		this.mHttpRequestAPI = mHttpRequestAPI;
	}
}
