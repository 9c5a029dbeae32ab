/*
 * Handles a follow request and updates the target user's follow code before the server answers.
 * When the request starts it sets the user's code to followed and broadcasts
 * "action.user.follow.add" with a true result. On failure it sets the code back to unfollowed and
 * broadcasts again with false. Success only logs, since the state was already set at start.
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

final class FollowUserCallback extends SimpleResponseListener {

	final UserInfoModel model;

	FollowUserCallback(UserInfoModel user) {
		super();
		model = user;
	}

	@Override
	public void onStart() {
		updateFollowState(true);
	}

	@Override
	public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
		LogUtil.log("followUser onFailure jsonObject=" + jsonObject.toString());
		updateFollowState(false);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		LogUtil.log("followUser onSuccess jsonObject=" + jsonObject.toString());
	}

	/**
	 * true sets the Followed code and false sets UnFollow, but both send the same broadcast action
	 * with the model and the flag, so receivers tell the early update from the rollback only by
	 * the flag.
	 */
	private void updateFollowState(boolean actionResult) {
		if (actionResult) {
			model.friend = FollowType.Followed.getFollowCode();
		} else {
			model.friend = FollowType.UnFollow.getFollowCode();
		}
		LocalBroadcasts.sendActionWithExtras("action.user.follow.add", BundleFactory.userFollowBundle(model, actionResult));
	}
}
