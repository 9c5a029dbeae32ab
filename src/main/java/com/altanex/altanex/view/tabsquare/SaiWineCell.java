/*
 * Renders one post in the shared-wine feed. bindDataToCell keeps the model and fills the author
 * header, location, the owner's comment with its star icon, a square wine photo, a voice marker,
 * the wine's name, origin and price, and the follow and comment controls. Clicks on the avatar,
 * follow button and comment button all go to loginCheckListener and reach onLoginClick.
 * onLoginClick reads the stored model, so a cell must be bound before those views can be clicked.
 * refreshFollowState compares the post's author with the signed-in user from UserManager to decide
 * whether the follow button shows and which icon it uses.
 */
package com.altanex.altanex.view.tabsquare;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.FollowUserHelper;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.user.UserInfoModel.FollowType;
import com.altanex.altanex.models.user.UserInfoModel.Pai9UserType;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 晒酒 信息流的 每个block信息的基类
 */
public class SaiWineCell extends BaseLinearLayout {

	/**
	 * Set only by bindDataToCell. onLoginClick reads it to find the author and to build navigation
	 * bundles.
	 */
	private Pai9WineModel mWineModel;

	private CircleImageView hometab_usericon;
	private ImageButton hometab_follow_btn;

	private TextView hometab_nick;
	private TextView hometab_time;
	private Button hometab_btn_commnt;
	private TextView hometab_comment_star;
	private Button hometab_btn_location;
	private TextView hometab_des;
	private ImageView hometab_wine_image;
	private ImageView hometab_wine_record;
	private TextView hometab_wine_name;
	private TextView hometab_address;
	private TextView hometab_star;
	private TextView hometab_money;

	/**
	 * Indexed by rating minus one, so it covers whole ratings 1 to 5.
	 */
	private int[] ratingRes = { R.drawable.png_hometab_block_star1,
			R.drawable.png_hometab_block_star2,
			R.drawable.png_hometab_block_star3,
			R.drawable.png_hometab_block_star4,
			R.drawable.png_hometab_block_star5 };

	public SaiWineCell(Context context) {
		super(context);
	}

	public SaiWineCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_pai9listview_cell_item;
	}

	@Override
	protected void initView() {

		hometab_usericon = (CircleImageView) this
				.findViewById(R.id.hometab_usericon);
		hometab_nick = (TextView) this.findViewById(R.id.hometab_nick);
		hometab_time = (TextView) this.findViewById(R.id.hometab_time);
		hometab_btn_commnt = (Button) this
				.findViewById(R.id.hometab_btn_commnt);
		hometab_comment_star = (TextView) this
				.findViewById(R.id.hometab_comment_star);
		hometab_btn_location = (Button) this
				.findViewById(R.id.hometab_btn_location);
		hometab_des = (TextView) this.findViewById(R.id.hometab_des);
		hometab_wine_image = (ImageView) this
				.findViewById(R.id.hometab_wine_image);
		hometab_wine_record = (ImageView) this
				.findViewById(R.id.hometab_wine_record);
		hometab_wine_name = (TextView) this.findViewById(R.id.hometab_wine_name);
		hometab_address = (TextView) this.findViewById(R.id.hometab_address);
		hometab_star = (TextView) this.findViewById(R.id.hometab_star);
		hometab_money = (TextView) this.findViewById(R.id.hometab_money);

		// The avatar, comment button and follow button share one listener, and onLoginClick tells
		// them apart by view identity.
		hometab_usericon.setOnClickListener(loginCheckListener);
		hometab_follow_btn = (ImageButton) this
				.findViewById(R.id.hometab_follow_btn);

		hometab_btn_commnt.setOnClickListener(loginCheckListener);
		hometab_follow_btn.setOnClickListener(loginCheckListener);
	}

	@Override
	protected void onLoginClick(View v) {
		// Tapping the avatar opens the author's homepage, keyed by the author's userId and
		// userType.
		if (v == hometab_usericon) {
			Bundle bundle = BundleFactory
					.defaultHomepageBundle(mWineModel.user.userId,
							mWineModel.user.userType);
			ActivityNavigator.startActivityClass(this.getContext(),
					ActivityAction.Action_HomePageActivity, bundle);
		} else if (v == hometab_follow_btn) {
			// 刷新按钮的状态
			if (FollowUserHelper.isFollowed(mWineModel.user)) {// 取消关注
				// The icon changes at once, based on the helper's isFollowed answer. This path
				// only switches between the unfollow and followed images and never shows the
				// all-follow image that refreshFollowState can set.
				FollowUserHelper.unfollow(mWineModel.user);
				hometab_follow_btn
						.setImageResource(R.drawable.png_friend_unfollow);
			} else {// 进行关注
				FollowUserHelper.follow(mWineModel.user);
				hometab_follow_btn
						.setImageResource(R.drawable.png_friend_followed);
			}
		} else if (v == hometab_btn_commnt) {
			// The comment button opens the wine detail screen with the whole bound model packed
			// into the bundle.
			Bundle bundle = BundleFactory.pai9WineBundle(mWineModel);
			ActivityNavigator.startActivityClass(this.getContext(),
					ActivityAction.Action_WineDetailActivity, bundle);
		}
	}

	/**
	 * 刷新关注按钮
	 */
	public void refreshFollowState(UserInfoModel user) {
		// The button starts hidden and stays hidden when the author is the signed-in user. This
		// needs UserManager to return a user info with a non-null userId.
		hometab_follow_btn.setVisibility(View.GONE);
		UserInfoModel myInfo = UserManager.getInstance().getUserInfo();
		if (myInfo.userId.equals(user.userId)) {
			hometab_follow_btn.setVisibility(View.GONE);
		} else {
			hometab_follow_btn.setVisibility(View.VISIBLE);
			// The author's friend value is mapped to one of three icons. Any other FollowType
			// leaves the button visible with whatever image it had before.
			FollowType followType = FollowType.valueOfType(user.friend);
			LogUtil.log("refreshFollowState id="
					+ user.userId + ",type=" + followType);
			if (followType == FollowType.UnFollow) {
				hometab_follow_btn
						.setImageResource(R.drawable.png_friend_unfollow);
			} else if (followType == FollowType.Followed) {
				hometab_follow_btn
						.setImageResource(R.drawable.png_friend_followed);
			} else if (followType == FollowType.AllFollow) {
				hometab_follow_btn
						.setImageResource(R.drawable.png_friend_allfollow);
			}
		}

	}

	public void bindDataToCell(Pai9WineModel winemodel) {
		this.mWineModel = winemodel;

		// 用户头像
		ImageLoader.display(winemodel.user.headPic,
				hometab_usericon, R.drawable.png_common_usericon);
		// 用户昵称
		hometab_nick.setText(winemodel.user.nickname);
		// 时间信息
		hometab_time.setText(winemodel.intervalTime);
		// 地点
		hometab_btn_location.setVisibility(View.GONE);
		// The location button is shown only when the city text is non-empty.
		if (!StringUtils.isEmpty(winemodel.location.city)) {
			hometab_btn_location.setVisibility(View.VISIBLE);
			hometab_btn_location.setText(winemodel.location.city);
		} else {
			hometab_btn_location.setVisibility(View.GONE);
		}
		// 描述
		if (StringUtils.isEmpty(winemodel.ownerComment.comment)) {
			hometab_des.setVisibility(View.GONE);
		} else {
			hometab_des.setText(winemodel.ownerComment.comment);
			hometab_des.setVisibility(View.VISIBLE);
		}
		// 评论星星的个数
		ViewUtil.setRightDrawable(this.hometab_comment_star, 0);
		// A rating such as "3.7" is truncated to 3 and shows ratingRes[2]. Values that truncate to
		// 0, or go above 5, show no star. Text that cannot be parsed is caught and logged, and the
		// star drawable stays cleared as set just above.
		if (!StringUtils.isEmpty(winemodel.ownerComment.rating)) {
			try {
				int starval = (int) Float
						.parseFloat(winemodel.ownerComment.rating);
				if (starval > 0 && starval <= 5) {
					ViewUtil.setRightDrawable(hometab_comment_star,
							ratingRes[starval - 1]);
				} else {
					ViewUtil.setRightDrawable(hometab_comment_star, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 酒图片 宽高相同
		RelativeLayout.LayoutParams relativeLP = (RelativeLayout.LayoutParams) hometab_wine_image
				.getLayoutParams();
		// The wine photo is made square, the screen width minus padding on both sides, for example
		// 1080 - 2*20 = 1040 px each way. The layout params are set again on every bind.
		float width = ScreenUtil.getScreenWidth()
				- ResourceUtil.getDimensionPixelSize(R.dimen.pai9cell_image_padding) * 2;
		relativeLP.width = (int) width;
		relativeLP.height = (int) width;
		hometab_wine_image.setLayoutParams(relativeLP);
		LogUtil.log("pai9url=" + winemodel.picUrl);
		ImageLoader.display(winemodel.picUrl,
				hometab_wine_image, R.drawable.gray);

		// 酒对应的语音提示
		if (StringUtils.isEmpty(winemodel.voice)) {
			hometab_wine_record.setVisibility(View.GONE);
		} else {
			hometab_wine_record.setVisibility(View.VISIBLE);
		}
		// 酒的名字
		hometab_wine_name.setText("");
		// The Chinese name is used when present. Otherwise the English name is shown, even if it
		// is empty too.
		if (!StringUtils.isEmpty(winemodel.picInfo.cnname)) {
			hometab_wine_name.setText(winemodel.picInfo.cnname);
		} else {
			hometab_wine_name.setText(winemodel.picInfo.engname);
		}
		// 红酒产地
		hometab_address.setText(winemodel.picInfo.country + "  "
				+ winemodel.picInfo.area_cnname);
		// 星星☆
		hometab_star.setVisibility(View.GONE);
		ViewUtil.setLeftDrawable(hometab_star, 0);
		// The overall rating appears as text beside a single star1 icon, and both are hidden when
		// the rating is empty.
		if (!StringUtils.isEmpty(winemodel.rating)) {
			hometab_star.setVisibility(View.VISIBLE);
			hometab_star.setText(winemodel.rating);
			ViewUtil.setLeftDrawable(hometab_star,
					R.drawable.png_hometab_block_star1);
		}
		// 钱
		hometab_money.setText(winemodel.picInfo.price);
		// 刷新关注状态
		hometab_follow_btn.setVisibility(View.GONE);
		hometab_btn_commnt.setVisibility(View.GONE);
		// For a YouKe author, follow and comment stay hidden. For any other author both are shown,
		// and refreshFollowState may hide the follow button again when the author is the signed-in
		// user.
		if (Pai9UserType.valueOfType(winemodel.user.userType) == Pai9UserType.YouKe) {
			// 是游客 隐藏关注和评论按钮
			hometab_follow_btn.setVisibility(View.GONE);
			hometab_btn_commnt.setVisibility(View.GONE);
		} else {
			// 非游客
			hometab_follow_btn.setVisibility(View.VISIBLE);
			hometab_btn_commnt.setVisibility(View.VISIBLE);
			refreshFollowState(winemodel.user);
			hometab_btn_commnt.setText(winemodel.commentCount);
		}
	}

}
