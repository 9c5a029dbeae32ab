/*
 * Header for the wine comment list that reuses the wine list cell with its bottom section hidden,
 * forwarding binding and follow-state refreshes to that cell.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.R;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.main.Pai9ListViewCell;

public class WineDetailCommentHeader extends BaseLinearLayout {

	private Pai9ListViewCell comment_pai9cell;

	public WineDetailCommentHeader(Context context) {
		super(context);
	}

	public void bindDataToView(Pai9WineModel pai9Model) {
		comment_pai9cell.bindDataToCell(pai9Model);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_winedetail_comment_headerview;
	}

	@Override
	protected void initView() {
		comment_pai9cell = (Pai9ListViewCell) findViewById(R.id.comment_pai9cell);
		// Hiding the bottom layout once here leaves only the upper part of the wine cell visible
		// in this header.
		comment_pai9cell.findViewById(R.id.pai9listview_bottom_layout).setVisibility(View.GONE);
	}

	public void refreshFollowState(UserInfoModel followUserModel) {
		comment_pai9cell.refreshFollowState(followUserModel);
	}
}
