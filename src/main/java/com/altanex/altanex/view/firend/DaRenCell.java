/*
 * List row for one user in the friends and experts list: avatar, nickname with a sex icon, an
 * optional intro line and a follow button. bindDataToCell stores the model in mUserInfoModel and
 * sets each view from it. The same cell handles its own clicks. A follow-button click toggles the
 * follow state through FollowUserHelper; an avatar click opens that user's homepage. Both click
 * paths read mUserInfoModel, so they depend on bindDataToCell having run.
 */
package com.altanex.altanex.view.firend;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.FollowUserHelper;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.user.UserInfoModel.FollowType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 好友达人的每个用户项
 */
public class DaRenCell extends BaseLinearLayout {

	private CircleImageView mDaRenIcon;
	private TextView mDaRenNick;
	private TextView mDaRenSing;
	private ImageButton mDaRenFollow;

	/**
	 * The user currently bound to this row. It is read by addFollow and onClick, and is null until
	 * the first bind.
	 */
	private UserInfoModel mUserInfoModel;

	public DaRenCell(Context context) {
		super(context);
	}

	/**
	 * 添加或取消关注
	 */
	private void addFollow() {
		// The icon is switched right after the helper call returns, so it shows the expected new
		// state. A follow always shows the followed icon, never the mutual-follow one.
		if (FollowUserHelper.isFollowed(mUserInfoModel)) {
			FollowUserHelper.unfollowUser(mUserInfoModel);
			mDaRenFollow.setImageResource(R.drawable.png_friend_unfollow);
		} else {
			FollowUserHelper.followUser(mUserInfoModel);
			mDaRenFollow.setImageResource(R.drawable.png_friend_followed);
		}
	}

	/**
	 * 绑定数据
	 * 
	 * @param model
	 */
	public void bindDataToCell(UserInfoModel model) {
		mUserInfoModel = model;
		ImageLoader.loadImage(model.headPic, mDaRenIcon, R.drawable.png_common_usericon);
		mDaRenNick.setText(model.nickname);

		mDaRenSing.setVisibility(View.GONE);
		if (StringUtils.isEmpty(model.intro)) {
			mDaRenSing.setVisibility(View.GONE);
		} else {
			mDaRenSing.setVisibility(View.VISIBLE);
			mDaRenSing.setText(model.intro);
		}

		// Any sex value that StringUtils.isMale rejects, including an empty one, gets the girl
		// icon.
		if (StringUtils.isMale(model.sex)) {
			ViewUtil.setRightDrawable(mDaRenNick, R.drawable.png_frined_sex_boy);
		} else {
			ViewUtil.setRightDrawable(mDaRenNick, R.drawable.png_frined_sex_girl);
		}

		mDaRenFollow.setVisibility(View.VISIBLE);
		// The logged-in user's own row hides the button with INVISIBLE, so its layout space is
		// kept. The check calls equals on the logged-in userId, so that id must be non-null.
		if (UserManager.getInstance().getUserInfo().userId.equals(model.userId)) {
			mDaRenFollow.setVisibility(View.INVISIBLE);
		} else {
			mDaRenFollow.setVisibility(View.VISIBLE);
			// Only the three listed follow types set an image. Any other type leaves whatever
			// image the button showed before.
			FollowType type = FollowType.valueOfType(model.friend);
			if (type == FollowType.UnFollow) {
				mDaRenFollow.setImageResource(R.drawable.png_friend_unfollow);
			} else if (type == FollowType.Followed) {
				mDaRenFollow.setImageResource(R.drawable.png_friend_followed);
			} else if (type == FollowType.AllFollow) {
				mDaRenFollow.setImageResource(R.drawable.png_friend_allfollow);
			}
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_friend_daren_cell;
	}

	@Override
	protected void initView() {
		mDaRenIcon = (CircleImageView) findViewById(R.id.daren_icon);
		mDaRenNick = (TextView) findViewById(R.id.daren_nick);
		mDaRenSing = (TextView) findViewById(R.id.daren_sing);
		mDaRenFollow = (ImageButton) findViewById(R.id.daren_follow);
		// The cell itself is the click listener for both views, and onClick tells them apart by
		// comparing references.
		mDaRenFollow.setOnClickListener(this);
		mDaRenIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mDaRenFollow) {
			addFollow();
		} else if (v == mDaRenIcon) {
			// The homepage bundle is built from the bound user's id and type.
			Bundle bundle = BundleFactory.defaultHomepageBundle(mUserInfoModel.userId, mUserInfoModel.userType);
			ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
		}
	}

}
