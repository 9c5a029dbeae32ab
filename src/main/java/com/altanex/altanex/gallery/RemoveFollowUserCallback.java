/*
 * Handles an unfollow request and updates the target user's follow code before the server answers.
 * When the request starts it sets the user's code to unfollowed and broadcasts
 * "action.user.follow.remove" with a true result. On failure it restores the followed code and
 * broadcasts again with false. Success only logs, since the change was already made at start.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.user.UserInfoModel.FollowType;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.LogUtil;

import org.json.JSONObject;

final class RemoveFollowUserCallback extends SimpleResponseListener {

	final UserInfoModel model;

	RemoveFollowUserCallback(UserInfoModel user) {
		super();
		model = user;
	}

	@Override
	public void onStart() {
		updateFollowState(true);
	}

	@Override
	public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
		LogUtil.log("removeFollowUser onFailure jsonObject=" + jsonObject.toString());
		updateFollowState(false);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		LogUtil.log("removeFollowUser onSuccess jsonObject=" + jsonObject.toString());
	}

	/**
	 * The reverse of the follow callback: true sets UnFollow and false restores Followed. Both
	 * cases send the same broadcast with the model and flag, so receivers tell the early update
	 * from the rollback by the flag.
	 */
	private void updateFollowState(boolean actionResult) {
		if (actionResult) {
			model.friend = FollowType.UnFollow.getFollowCode();
		} else {
			model.friend = FollowType.Followed.getFollowCode();
		}
		LocalBroadcasts.sendActionWithExtras("action.user.follow.remove", BundleFactory.userFollowBundle(model, actionResult));
	}
}
