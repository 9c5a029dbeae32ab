/*
 * One record of a list: pid, its owner User, the picture url, voice, time strings, the viewer's
 * and owner's comments, picture details, discount, rating, shareLink and location. Every field
 * starts null.
 */
package com.altanex.altanex.api.responseapi;

public class PJData {
	public String pid;
	public User user;
	public String picUrl;
	public String voice;
	public String intervalTime;
	public String createTime;
	public PJDataComment myComment;
	public PJDataComment ownerComment;
	public PJDataPicInfo picInfo;
	public String discount;
	public String rating;
	public String shareLink;
	public PJDataLocation location;
}
