/*
 * On an avatar click, opens the homepage of the comment's author. The user id and type come from
 * the model the cell holds at click time. The navigation runs in onClickExecute, which overrides
 * LoginCheckOnClickListener's hook.
 */
package com.altanex.altanex.view.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class QuestionCommentClickListener extends LoginCheckOnClickListener {
	final QuestionCommentCell cell;

	QuestionCommentClickListener(QuestionCommentCell cell, Context context) {
		super(context);
		this.cell = cell;
	}

	@Override
	public void onClickExecute(View v) {
		// This requires bindDataToView to have run on the cell, because the user is read from the
		// cell's model field.
		Bundle bundle = BundleFactory.defaultHomepageBundle(cell.mQuestionCommentModel.user.userId,
				cell.mQuestionCommentModel.user.userType); // 用户头像点击
		ActivityNavigator.startActivityClass(cell.getContext(), ActivityAction.Action_HomePageActivity, bundle);
	}
}
