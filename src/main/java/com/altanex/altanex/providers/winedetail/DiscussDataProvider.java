/*
 * Holds a paged list of discussion replies, with a placeholder row that stands for "no replies"
 * whenever the list would otherwise be empty. The constructor and parserJSON keep the placeholder
 * in step with the loaded data. addDiscuss lets a newly posted reply show without a reload.
 * Requests carry only the parent and comment ids plus the page id.
 */
package com.altanex.altanex.providers.winedetail;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.winedetal.DiscussModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

import org.json.JSONObject;

// 讨论区回复列表数据源
public class DiscussDataProvider extends PullRefreshDataProvider<DiscussModel> {

	private String reqUserId;
	private String reqUserType;
	/**
	 * Both ids default to 0 until setReqPid or setReqCid is called.
	 */
	private String reqPid = "0";
	private String reqCid = "0";

	public DiscussDataProvider() {
		addNullCommentModel();
	}

	/**
	 * 添加空评论提示样式的模型。
	 */
	private void addNullCommentModel() {
		DiscussModel model = new DiscussModel();
		model.setModelUIStyle(CommentModelUIStyle.NullUIModel);
		entryList.clear();
		entryList.add(model);
	}

	/**
	 * 删除位于首位的空评论提示样式的模型。
	 */
	private void removeNullCommentModel() {
		// The size check leaves a lone placeholder in place, so this call never empties the list.
		if (entryList.size() > 1 && entryList.get(0).getModeUIStyle() == CommentModelUIStyle.NullUIModel) {
			entryList.remove(0);
		}
	}

	/**
	 * 添加一条评论。
	 */
	public void addDiscuss(DiscussModel discuss) {
		// With one row, the reply is appended after it, and index 0 is then dropped if it is the
		// placeholder, e.g. [placeholder] becomes [reply]. Otherwise the newest reply goes to the
		// head.
		if (entryList.size() == 1) {
			// 只有一条空评论提示，我发布了第一条评论
			entryList.add(discuss);
			removeNullCommentModel();
		}
		else {
			entryList.add(0, discuss);
		}
	}

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return DiscussModel.class;
	}

	@Override
	protected ApiRequest getRequestParams() {
		JSONObject jsonObject = RequestBuilder.discussList(reqPid, reqCid, getPageId());
		return new ApiRequest(ApiAction.GetDiscussList, jsonObject);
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

	public void setReqPid(String pid) {
		this.reqPid = pid;
	}

	public void setReqCid(String cid) {
		this.reqCid = cid;
	}

	@Override
	public void parserJSON(JSONObject result) {
		super.parserJSON(result);
		// 如果是没有评论，给界面加个表现样式的模型
		if (entryList.isEmpty()) {
			addNullCommentModel();
		} else {
			removeNullCommentModel();
		}
	}

}
