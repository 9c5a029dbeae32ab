/*
 * Shows one invite-log row (the user's nickname, the user's mp field and the log time) with a
 * follow button whose icon reflects the user's follow state. bindDataCell stores the row's
 * UserInfoModel as the button's tag, and onClick reads it back from that tag. A click therefore
 * always acts on the user most recently bound to this cell. Tapping toggles following through
 * FollowUserHelper and swaps the icon here in the cell.
 */
package com.altanex.altanex.view.tabmine;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.FollowUserHelper;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.tabmine.InventLogModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.BaseLinearLayout;

public class InventAddFriendCell extends BaseLinearLayout {
	private TextView         nick;
	private TextView         phone;
	private TextView         time;
	private ImageButton      follow;

	public InventAddFriendCell(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_mine_invent_cell;
	}

	@Override
	protected void initView() {
		nick = (TextView) findViewById(R.id.nick);
		phone = (TextView) findViewById(R.id.phone);
		time = (TextView) findViewById(R.id.time);
		follow = (ImageButton) findViewById(R.id.follow);
		follow.setOnClickListener(this);
	}

	public void bindDataCell(InventLogModel inventModel) {
		nick.setText(inventModel.user.nickname);
		phone.setText(inventModel.user.mp);
		time.setText(inventModel.time);
		// The tag is the only link from the button to its user, and onClick casts it back. It must
		// therefore be set on every bind before any tap can happen.
		follow.setTag(inventModel.user);
		// Only UnFollow, Followed and AllFollow change the icon; any other type leaves whatever
		// icon an earlier bind set on this reused cell.
		UserInfoModel.FollowType type = UserInfoModel.FollowType.valueOfType(inventModel.user.friend);
		if (type == UserInfoModel.FollowType.UnFollow) {
			follow.setImageResource(R.drawable.png_friend_unfollow);
		} else if (type == UserInfoModel.FollowType.Followed) {
			follow.setImageResource(R.drawable.png_friend_followed);
		} else if (type == UserInfoModel.FollowType.AllFollow) {
			follow.setImageResource(R.drawable.png_friend_allfollow);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == follow) {
			UserInfoModel userModel = (UserInfoModel) v.getTag();
			addFollow(userModel);
		}
	}

	/**
	 * The branch depends on FollowUserHelper.isFollowed, not on the icon currently shown. A follow
	 * always sets the followed icon, never the all-follow one.
	 */
	private void addFollow(UserInfoModel userModel) {
		// The toast and icon change right after the FollowUserHelper call, without waiting on any
		// result from it.
		if (FollowUserHelper.isFollowed(userModel)) {
			ToastUtil.show("已取消关注");
			FollowUserHelper.unfollow(userModel);
			follow.setImageResource(R.drawable.png_friend_unfollow);
		} else {
			ToastUtil.show("关注成功");
			FollowUserHelper.follow(userModel);
			follow.setImageResource(R.drawable.png_friend_followed);
		}
	}
}
