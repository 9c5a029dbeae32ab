/*
 * Holds like data: a count starting at zero and the list of liking users, created empty rather
 * than null.
 */
package com.altanex.altanex.models.home;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;

public class Pai9LikeModel extends BaseDataModel {

	public int count = 0;
	public ArrayList<UserInfoModel> users = new ArrayList<UserInfoModel>();
	public String like;
}
