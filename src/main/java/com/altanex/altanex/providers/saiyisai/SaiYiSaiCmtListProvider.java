/*
 * Keeps a paged comment list for one item, loaded through SaiYiSaiCommentList. A single entry
 * styled NullUIModel marks the empty state. The constructor and empty responses insert that
 * marker; newly posted comments and non-empty pages remove it, and getCommentCount leaves it out
 * of the count. setReqId must be called before loading, since the request carries that id with the
 * page id.
 */
package com.altanex.altanex.providers.saiyisai;

import com.alibaba.fastjson.JSON;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;
import com.altanex.altanex.providers.winedetail.CommentModelUIStyle;

import org.json.JSONObject;

/**
 * @brief 赛一赛评论列表Provider
 */
public class SaiYiSaiCmtListProvider extends PullRefreshDataProvider<CommentModel> {

	private String mReqId;

	public SaiYiSaiCmtListProvider() {
		super();
		addNullCommentModel();
	}

	/**
	 * Clears the list first, so after this call the marker is the only entry.
	 */
	private void addNullCommentModel() {
		CommentModel noCommentModel = new CommentModel();
		noCommentModel.setModelUIStyle(CommentModelUIStyle.NullUIModel);
		entryList.clear();
		entryList.add(noCommentModel);

	}

	/**
	 * Parses the comment under the same key used for list responses and puts it at the top, then
	 * removes any marker. A first comment on an empty list therefore leaves one real entry.
	 */
	public void addCommentObject(JSONObject jsonObject) {
		String commentString = JsonUtils.getString(getParserJSONKey(), jsonObject).toString();
		CommentModel newComment = JSON.parseObject(commentString, CommentModel.class);
		entryList.add(0, newComment);
		removeNullCommentModel();
	}

	public int getCommentCount() {
		// A lone marker counts as zero: [marker] gives 0, [comment] gives 1, and two comments give
		// 2.
		if (entryList.size() == 1) {
			if (entryList.get(0).getModeUIStyle() == CommentModelUIStyle.NullUIModel) {
				return 0;
			}
		}
		return entryList.size();
	}

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return CommentModel.class;
	}

	@Override
	protected ApiRequest getRequestParams() {
		JSONObject params = RequestBuilder.getSaiCommentParams(mReqId, getPageId());
		return new ApiRequest(ApiAction.SaiYiSaiCommentList, params);
	}

	@Override
	public void parserJSON(JSONObject rspObject) {
		super.parserJSON(rspObject);
		// After the base parse, an empty list gets the marker back so the empty state shows.
		if (entryList.isEmpty()) {
			// 一个数据都没有
			addNullCommentModel();
		} else if (entryList.size() == 1) {
			// A single entry is removed as a marker unless it is styled DataUIModel. When it is a
			// real comment, the removal finds no marker and changes nothing.
			if (entryList.get(0).getModeUIStyle() == CommentModelUIStyle.DataUIModel) {
				// 正常的评论数据
				removeNullCommentModel();
			}
		} else {
			removeNullCommentModel();
		}
	}

	/**
	 * Removes the first marker found and stops, because the for-each loop must not go on over the
	 * changed list.
	 */
	public void removeNullCommentModel() {
		for (CommentModel commentModel : entryList) {
			if (commentModel.getModeUIStyle() == CommentModelUIStyle.NullUIModel) {
				entryList.remove(commentModel);
				break;
			}
		}
	}

	public void setReqId(String newReqId) {
		this.mReqId = newReqId;
	}

}
