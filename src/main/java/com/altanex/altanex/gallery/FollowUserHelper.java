/*
 * Starts follow and unfollow requests for a user and reads the user's follow state. Both requests
 * post the same friend body, built from user id and type, to different endpoints. Each has a
 * callback that changes the passed model's friend code and broadcasts the change. follow and
 * unfollow only forward to followUser and unfollowUser.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.user.UserInfoModel.FollowType;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;

import org.json.JSONObject;

/**
 * 用户关注的帮助类
 *
 */
public class FollowUserHelper {

	/**
	 * 关注用户
	 */
	public static void followUser(UserInfoModel user){
		JSONObject jsonObject = RequestBuilder.withFriend(user.userId, user.userType);
		// The callback keeps a reference to user and sets its friend code as soon as the request
		// starts, so the caller's model changes before the server replies.
		JsonRequest.post(ApiAction.FriendAddFollow, jsonObject, new FollowUserCallback(user));
	}

	/**
	 * 取消关注用户
	 */
	public static void unfollowUser(UserInfoModel user) {
		JSONObject jsonObject = RequestBuilder.withFriend(user.userId, user.userType);
		JsonRequest.post(ApiAction.FriendRemoveFollow, jsonObject, new RemoveFollowUserCallback(user));
	}

	public static void follow(UserInfoModel user) {
		followUser(user);
	}

	public static void unfollow(UserInfoModel user) {
		unfollowUser(user);
	}

	/**
	 * 是否已关注
	 */
	public static boolean isFollowed(UserInfoModel user){
		// Both AllFollow and Followed count as followed; any other type gives false.
		FollowType type = FollowType.valueOfType(user.friend);
		return type == FollowType.AllFollow || type == FollowType.Followed;
	}
}
