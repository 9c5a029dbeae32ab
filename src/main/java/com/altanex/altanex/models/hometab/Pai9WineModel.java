/*
 * Holds one wine post. It carries the posting user, a location, the picture and its wine details,
 * rating, discount, voice, creation and interval times, and a share link. Two comment records sit
 * in ownerComment and myComment.
 */
package com.altanex.altanex.models.hometab;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

public class Pai9WineModel extends BaseDataModel {
	private static final long serialVersionUID = -4913839253227919469L;

	public String intervalTime;// 间隔时间
	public String discount;
	public String createTime;
	public UserInfoModel user;
	public String rating;// 评分
	public String voice;
	public Pai9LocationModel location;
	public Pai9PicInfo picInfo;
	public String picUrl;
	public String pid;
	public Pai9CommentModel ownerComment;
	public Pai9CommentModel myComment;
	public String shareLink;
}
