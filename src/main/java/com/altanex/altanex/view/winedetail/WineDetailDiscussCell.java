/*
 * One discussion entry on the wine detail screen, showing the poster's avatar, nickname and text
 * and opening the poster's homepage when the avatar is tapped. bindDataToCell must run before any
 * tap, since onClick reads the stored model and its user.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.winedetal.DiscussModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class WineDetailDiscussCell extends BaseLinearLayout {

	private CircleImageView discuss_icon;
	private TextView discuss_nick;
	private TextView discuss_content;
	private DiscussModel mDiscussModel;

	public WineDetailDiscussCell(Context context) {
		super(context);
	}

	public void bindDataToCell(DiscussModel discussModel) {
		mDiscussModel = discussModel;
		// discussModel.user must be non-null; the default user icon resource is passed along with
		// the avatar URL.
		ImageLoader.displayImage(discussModel.user.headPic, discuss_icon, R.drawable.png_common_usericon);
		discuss_nick.setText(discussModel.user.nickname);
		discuss_content.setText(discussModel.discuss);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_winedetail_discuss_cell;
	}

	@Override
	protected void initView() {
		discuss_icon = (CircleImageView) findViewById(R.id.discuss_icon);
		discuss_nick = (TextView) findViewById(R.id.discuss_nick);
		discuss_content = (TextView) findViewById(R.id.discuss_content);
		discuss_icon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == discuss_icon) {
			UserInfoModel mySelf = UserManager.getInstance().getUserInfo();
			// Navigation is skipped when the poster has no userId or is the signed-in user, so
			// tapping your own avatar does nothing; the signed-in user and its userId must be
			// non-null.
			if (!StringUtils.isEmpty(mDiscussModel.user.userId) && !mySelf.userId.equals(mDiscussModel.user.userId)) {
				// The homepage bundle carries both the poster's id and user type.
				Bundle bundle = BundleFactory.defaultHomepageBundle(mDiscussModel.user.userId, mDiscussModel.user.userType);
				ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
			}

		}
	}

}
