/*
 * Holds a user's home-page summary: the user and album list, order, cart, collection and social
 * counts kept as strings, and the response's msg and state values. The user object and album list
 * exist from construction, so they start non-null.
 */
package com.altanex.altanex.models.homepage;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;

public class HomePageMyInfoModel extends BaseDataModel {
	private static final long serialVersionUID = 7824619917055293488L;
	public UserInfoModel user = new UserInfoModel();
	public ArrayList<UserInfoModel.Album> album = new ArrayList<UserInfoModel.Album>();
	public String records; // 列表0(总数),
	public String cart; // 购物车0(总数),
	public String delivery; // 待发货0(总数),
	public String receipt; // 待收货0(总数),
	public String collection; // 品鉴会收藏0(总数),
	public String showphotos; // 品鉴会粉丝0(总数),
	public String paying;
	public String duobao;
	public String friends; // 好友数量
	public String fans; // 粉丝数量
	public String recognize;
	public String messages;
	public String msg; // "error"/""/"success",
	public String state; // "0"/"1"/"2"/"4",
	public String ratings;
}
