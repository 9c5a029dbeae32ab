/*
 * Loads comments for one request id page by page, keeping a placeholder CommentModel styled
 * NullUIModel in the list when there are no real comments. The placeholder is inserted at
 * construction, restored by parserJSON when a load leaves the list empty, and removed once several
 * entries arrive or a comment is posted. getCommentCount reports 0 while only the placeholder is
 * present.
 */
package com.altanex.altanex.providers.saiyisai;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;
import com.altanex.altanex.providers.winedetail.CommentModelUIStyle;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

/**
 * 赛一赛 评论
 */
public class SaiYiSaiCmtListNetworkProvider extends PullRefreshDataNetworkProvider<CommentModel> {

	private String	mReqId;
	
	public SaiYiSaiCmtListNetworkProvider() {
		// Seeding here means the list already holds the placeholder before any request completes.
		addNullCommentModel();
	}

	/** 清空列表，只放入一个表示"无评论"的占位项 */
	private void addNullCommentModel() {
		CommentModel nullCommentModel = new CommentModel();
		nullCommentModel.setModelUIStyle(CommentModelUIStyle.NullUIModel);
		this.entryList.clear();
		this.entryList.add(nullCommentModel);
	}

	/** 添加评论 */
	public void addCommentObject(JSONObject comment) {
		// The new comment goes to the top, parsed from the same key used for list responses; the
		// placeholder is then removed so it does not sit beside real data.
		entryList.add(0, JsonModelParser.parseModelByKey(getParserJSONKey(), comment, CommentModel.class));
		removeNullCommentModel();
	}

	public int getCommentCount() {
		// A lone entry counts as zero only when it is the placeholder, e.g. one real comment gives
		// 1.
		if (this.entryList.size() == 1) {
			if (this.entryList.get(0).getModeUIStyle() == CommentModelUIStyle.NullUIModel) {
				return 0;
			} else {
				return this.entryList.size();
			}
		} else {
			return this.entryList.size();
		}
	}

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return CommentModel.class;
	}

	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.SaiYiSaiCommentList;
	}

	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.withSidBase(mReqId, getPageId());
	}

	@Override
	public void parserJSON(JSONObject jsonData) {
		super.parserJSON(jsonData);
		if (this.entryList.isEmpty()) {
			addNullCommentModel();
		} else if (this.entryList.size() == 1) {
			if (this.entryList.get(0).getModeUIStyle() == CommentModelUIStyle.DataUIModel) {
				removeNullCommentModel();
			}
		} else {
			// With two or more entries, any leftover placeholder is dropped.
			removeNullCommentModel();
		}
	}

	public void removeNullCommentModel() {
		// Only the first placeholder is removed, and the break right after remove stops the loop
		// before the iterator steps over the changed list.
		for (CommentModel commentModel : entryList) {
			if (commentModel.getModeUIStyle() == CommentModelUIStyle.NullUIModel) {
				entryList.remove(commentModel);
				break;
			}
		}
	}

	public void setReqId(String mReqId) {
		this.mReqId = mReqId;
	}
	
}
