/*
 * Gathers the sections of one wine home screen: auction and draw cards, notices, a recommend
 * block, banners, experts, labels and category tags. Each section and list starts non-null, so a
 * missing section shows as empty rather than null. Banner data comes in two shapes: BannerBean,
 * which adds user fields to a DiscoveryModel.DiscoveryItem, and plain DiscoveryItem lists.
 */
package com.altanex.altanex.models.tabmine;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.DiscoveryModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class Wine2Model extends PullRefreshDataModel {
	//拍卖和夺宝
	public AuDbBean au_db = new AuDbBean();
	//跑马灯通知和图片数据
	public NoticesBean notices = new NoticesBean();
	//推荐栏目
	public RecommendBean recommend = new RecommendBean();
	//横幅
	public List<BannerBean> banner = new ArrayList<>();
	//横幅轮播
	public List<DiscoveryModel.DiscoveryItem> banner2 = new ArrayList<>();
	//专家列表
	public List<UserInfoModel> experts = new ArrayList<>();
	//标签
	public List<DiscoveryModel.DiscoveryItem> labels = new ArrayList<>();
	//分类标签
	public List<TagsBean> tags = new ArrayList<>();

	public static class AuDbBean extends BaseDataModel {
		//拍卖
		public AuctionBean auction = new AuctionBean();
		//夺宝
		public DuobaoBean duobao = new DuobaoBean();

		public static class AuctionBean extends BaseDataModel {

			public String start_time;
			public String end_time;
			public String title;
			public String id;
			public String pic;
			public String server_time;
		}

		public static class DuobaoBean extends BaseDataModel {

			public String title;
			public double progress;
			public String pic;
			public String id;
			public String rest;
		}
	}

	public static class NoticesBean extends BaseDataModel {
		public String pic;
		public List<DiscoveryModel.DiscoveryItem> notices = new ArrayList<>();
	}

	public static class RecommendBean extends BaseDataModel {
		public String tag;
		public String pic;
		/**
		 * Declared as List<?>, so entries can only be read as Object here; TagsBean types the same
		 * field as BannerBean.
		 */
		public List<?> banner = new ArrayList<>();
		public int id;
		public List<SangouModel.TagsEntity.GoodsEntity> goods = new ArrayList<>();
	}

	/**
	 * Extending DiscoveryItem lets a banner be used wherever a discovery item is expected, while
	 * also carrying a user id, type and name.
	 */
	public static class BannerBean extends DiscoveryModel.DiscoveryItem {
		/**
		 * 用户id
		 */
		public String userId;
		public String userType;
		public String name;
	}

	/**
	 * Same fields as RecommendBean, except that banner holds typed BannerBean items.
	 */
	public static class TagsBean extends BaseDataModel {
		public String tag;
		public String pic;
		public List<BannerBean> banner = new ArrayList<>();
		public int id;
		public List<SangouModel.TagsEntity.GoodsEntity> goods = new ArrayList<>();
	}
}
