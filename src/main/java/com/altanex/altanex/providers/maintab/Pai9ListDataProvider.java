/*
 * Pages the home feed of Pai9WineModel entries and patches loaded entries when the user acts on
 * them. Each request under Home is built from the refresh type and the page id. parserJSON also
 * keeps any non-empty "tips" text for getTips. The other methods find entries by pid, id or poster
 * userId, then change follow codes, comment counts or like state.
 */
package com.altanex.altanex.providers.maintab;

import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.user.UserInfoModel.FollowType;
import com.altanex.altanex.providers.PullRefreshDataProvider;

import org.json.JSONObject;

/**
 * 首页我的推荐事件列表数据源
 * 
 */
public class Pai9ListDataProvider extends PullRefreshDataProvider<Pai9WineModel> {
	/**
	 * Defaults to Square, code "1", until setRequestRefreshType is called.
	 */
	private String mRequestRefreshType = ZoneRefreshType.Square.getType();
	private String mResponseTips;
	
	/**
	 * Each constant carries the string code passed to RequestBuilder.homeParams: Square "1",
	 * Follows "2", City58 "3".
	 */
	public static enum ZoneRefreshType {
		Square("1"), Follows("2"), City58("3");
		
		private String mType;

		private ZoneRefreshType(String type) {
		    this.mType = type;
		}

		public String getType() {
			return mType;
		}
	}

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return Pai9WineModel.class;
	}

	@Override
	protected ApiRequest getRequestParams() {
		JSONObject params = RequestBuilder.homeParams(mRequestRefreshType, getPageId());
		return new ApiRequest(ApiAction.Home, params);
	}

	/**
	 * 修改语音
	 * 
	 * @param voice
	 * @param pid
	 */
	public void updateVoiceByPid(String voice, String pid) {
		for (int i = 0; i < entryList.size(); i++) {
			Pai9WineModel wineModel = entryList.get(i);
			if (wineModel.pid.equals(pid)) {
				wineModel.voice = voice;
				entryList.set(i, wineModel);
				break;
			}
		}
	}

	/**
	 * 更新某个item
	 * 
	 * @param model
	 */
	public void updateModel(Pai9WineModel model) {
		// Puts the passed-in object in place of the stored element with the same pid, instead of
		// copying fields across.
		for (int i = 0; i < entryList.size(); i++) {
			Pai9WineModel wineModel = entryList.get(i);
			if (wineModel.pid.equals(model.pid)) {
				entryList.set(i, model);
				break;
			}
		}
	}

	/**
	 * 删除酒享记录
	 * 
	 * @param model
	 */
	public void deleteModel(Pai9WineModel model) {
		// Removes by equals, so it matches the stored element only if equals holds, which is the
		// same object unless the model overrides equals.
		entryList.remove(model);
	}

	/**
	 * 删除酒享记录
	 * 
	 * @param pid
	 */
	public void deleteModel(String pid) {
		// Breaks right after removing, so the for-each iterator never advances over the changed
		// list, which would throw ConcurrentModificationException.
		for (Pai9WineModel model : entryList) {
			if (model.pid.equals(pid)) {
				entryList.remove(model);
				break;
			}
		}
	}

	/**
	 * 关注取消事件，修改状态用来刷新列表
	 * 
	 * @param userId
	 */
	public void removeFollow(String userId) {
		// Unfollowing is recorded the same way as a failed follow: matching entries go back to
		// UnFollow.
		followFail(userId);
	}

	/**
	 * 关注失败事件，修改状态用来刷新列表
	 * 
	 * @param userId
	 */
	public void followFail(String userId) {
		// There is no break here, so every feed entry posted by that user gets the same follow
		// code.
		for (int i = 0; i < entryList.size(); i++) {
			Pai9WineModel model = entryList.get(i);
			if (model.user.userId.equals(userId)) {
				model.user.friend = FollowType.UnFollow.getFollowCode();
				entryList.set(i, model);
			}
		}
	}

	/**
	 * 关注成功事件，修改状态用来刷新列表
	 * 
	 * @param userId
	 */
	public void followSuccess(String userId) {
		LogUtil.log("followSuccess userId=" + userId);
		for (int i = 0; i < entryList.size(); i++) {
			Pai9WineModel model = entryList.get(i);
			if (model.user.userId.equals(userId)) {
				model.user.friend =FollowType.Followed.getFollowCode();
				entryList.set(i, model);
			}
		}
	}

	/**
	 * 评论成功后，更新评论数
	 * 
	 * @param pid
	 */
	public void addWineComment(String pid) {
		try {
			for (int i = 0; i < entryList.size(); i++) {
				Pai9WineModel wineModel = entryList.get(i);
				if (wineModel.pid.equals(pid)) {
					// commentCount is kept as a string: "4" parses to 4 and is written back as
					// "5". A non-numeric value throws, is caught below, and leaves the count as it
					// was.
					int commentCount = Integer.parseInt(wineModel.commentCount);
					wineModel.commentCount = commentCount + 1 + "";
					entryList.set(i, wineModel);
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 点赞成功后，修改赛图列表
	 * 
	 * @param sid
	 */
	public void addPraiseToSaiTu(String sid) {

		for (int i = 0; i < entryList.size(); i++) {
			Pai9WineModel wineModel = entryList.get(i);
			// Matches on id, not pid. It sets the like flag to "1", raises the count, and puts the
			// current user's info at the head of the likers list.
			if (wineModel.id.equals(sid)) {
				wineModel.like.like = "1";
				wineModel.like.count++;
				wineModel.like.users.add(0, UserManager.getInstance().getUserInfo());
				break;
			}
		}
	}

	/**
	 * 点赞成功后，修改酒享列表
	 * 
	 * @param id
	 */
	public void addPraiseToPai9Comment(String id) {
		for (int i = 0; i < entryList.size(); i++) {
			Pai9WineModel wineModel = entryList.get(i);
			// Changes the like state of the owner's comment, not the item-level like used by the
			// id-based methods.
			if (wineModel.pid.equals(id)) {
				wineModel.ownerComment.like = "1";
				wineModel.ownerComment.likes++;

				break;
			}
		}

	}

	/**
	 * 取消赞后，修改赛图列表
	 * 
	 * @param sid
	 */
	public void removePraiseFromSaiTu(String sid) {
		for (int i = 0; i < entryList.size(); i++) {
			Pai9WineModel wineModel = entryList.get(i);
			if (wineModel.id.equals(sid)) {
				wineModel.like.like = "";
				wineModel.like.count--;
				// 在集合中，找出我的数据，并删除
				for (UserInfoModel infoModel : wineModel.like.users) {
					if (infoModel.userId.equals(UserManager.getInstance().getUserInfo().userId)) {
						wineModel.like.users.remove(infoModel);
						// Returning right after the removal leaves the for-each before it advances
						// over the changed list. If the user is not among the likers, the break
						// below ends the outer loop instead.
						return;
					}

				}

				break;
			}
		}
	}

	/**
	 * 取消赞后，修改酒享列表
	 * 
	 * @param id
	 */
	public void removePraiseFromPai9Comment(String id) {
		for (int i = 0; i < entryList.size(); i++) {
			Pai9WineModel wineModel = entryList.get(i);
			if (wineModel.pid.equals(id)) {
				wineModel.ownerComment.like = "";
				wineModel.ownerComment.likes--;
				break;
			}
		}
	}

	/**
	 * 评论赛图成功后，更新列表
	 * 
	 * @param sid
	 */
	public void addSaiYiSaiComment(String sid) {
		try {
			for (int i = 0; i < entryList.size(); i++) {
				Pai9WineModel wineModel = entryList.get(i);
				if (wineModel.id.equals(sid)) {
					// Here the comment count is a numeric field on the entry matched by id, unlike
					// the string count that addWineComment updates.
					wineModel.comment++;
					entryList.set(i, wineModel);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置类型
	 * 
	 * @param type
	 */
	public void setRequestRefreshType(ZoneRefreshType type) {
		mRequestRefreshType = type.getType();
	}

	@Override
	public void parserJSON(JSONObject jsonObject) {
		// The base parse runs first. tips is then kept only when non-empty, so a reply without
		// tips leaves the previous text in place.
		super.parserJSON(jsonObject);
		String tips = JsonUtils.getString("tips", jsonObject);
		if (!StringUtils.isEmpty(tips)) {
			mResponseTips = tips;
		}
	}

	public String getTips() {
		return mResponseTips;
	}
}
