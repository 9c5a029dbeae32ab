/*
 * Holds one feed entry tagged by json_type with a JsonModelType code. It carries the wine's detail
 * record, the user's and owner's comments, likes, pictures, location and author, plus ad and
 * push-message fields. The two nested enums map string codes from data to constants: AdModelType
 * picks what tapping an ad does, and JsonModelType names the entry kind. Nested objects and lists
 * are created at construction, so an entry parsed without them still holds empty values rather
 * than null.
 */
package com.altanex.altanex.models.home;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.common.AdInfoModel;
import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;

public class Pai9WineModel extends PullRefreshDataModel {

	private static final long serialVersionUID = -4913839253227919469L;
	/**
	 * 身份信息，请勿改动
	 */
	public String json_type = JsonModelType.JsonType_WineModel.getJsonType();

	public Pai9CommentModel myComment = new Pai9CommentModel(); // 用户的评论

	public Pai9CommentModel ownerComment = new Pai9CommentModel();

	public Pai9PicInfo picInfo = new Pai9PicInfo();
	public String commentCount = "0";
	public String pid = "";
	public ArrayList<AdInfoModel> ad = new ArrayList<AdInfoModel>();
	/**
	 * Defaults to the NoClick code "0", so an entry without a format has no tap action.
	 */
	public String fmt = AdModelType.NoClick.mType;
	/**
	 * Numeric comment count, kept apart from the string commentCount; both start at zero.
	 */
	public int comment = 0;
	public Pai9LikeModel like = new Pai9LikeModel();
	public ArrayList<PicEntryModel> pics = new ArrayList<PicEntryModel>();
	public boolean selected; // 识别结果列表中是否选中(界面状态)
	public String id = "";
	public Pai9LocationModel location = new Pai9LocationModel();
	public String shareLink; /* 酒的描述字符串 如 这瓶酒好棒，狠内涵 */
	public String collect; // 是否收藏
	public String content; // 广告语
	public String discount; // 打折
	public String icon;
	public String type; // 广告类别
	public String url; // 广告图片
	public String message;// 品9推荐语(朋友圈里第三个字段)
	public String pic; // 品9推荐图
	public String picUrl; // 主页展示图地址
	public String bjjx; // 是否是Banner精选(1:推荐 ；0:普通)
	public String name; // 网红名字
	public String createTime;// 评论时间
	public String rating;

	public UserInfoModel user = new UserInfoModel();

	public String time; // 拍酒时间
	public String voice; // 语音地址
	public String title;// 个推消息标题
	public boolean complete;// 用户资料是否完整
	public String intervalTime;// 间隔时间:x时 x分 x 秒x毫秒(特卖详情页需要)

	public enum AdModelType {
		NoClick("0"), // 没有点击事件
		ToPaimaiList("1"), // 跳转拍卖列表
		ToPaimaiDetail("2"), // 跳转拍卖详情
		ToSaituDetail("3"), // 跳转赛图详情
		ToTemaiHomeTab("4"), // 跳转特卖首页Tab
		ToTemaiGroup("5"), // 跳转特卖专场列表
		ToTemaiDetail("6"), // 跳转特卖详情
		ToUrl("9"); // 跳转url

		public String mType;

		private AdModelType(String type) {
			this.mType = type;
		}

		/**
		 * Compares codes ignoring case and falls back to NoClick for any unknown or null code; for
		 * example "9" gives ToUrl and "7" gives NoClick.
		 */
		public static AdModelType valueOfType(String type) {

			for (AdModelType temp : values()) {
				if (temp.mType.equalsIgnoreCase(type)) {
					return temp;
				}
			}

			return NoClick;
		}
	}

	public enum JsonModelType {
		JsonType_WineModel("0"), // 酒Model
		JsonType_AdModel("1"), // 广告Model
		JsonType_SaiYiSai("2"); // 赛意赛Model

		private String mJsonTye;

		private JsonModelType(String jsonType) {
			this.mJsonTye = jsonType;
		}

		/**
		 * Matches with case-sensitive equals and falls back to JsonType_WineModel, so "1" gives
		 * JsonType_AdModel while null or "3" give the wine type.
		 */
		public static JsonModelType valueOfJsonType(String jsonType) {

			for (JsonModelType temp : values()) {
				if (temp.getJsonType().equals(jsonType)) {
					return temp;
				}
			}

			return JsonType_WineModel;
		}

		public String getJsonType() {
			return mJsonTye;
		}
	}

}
