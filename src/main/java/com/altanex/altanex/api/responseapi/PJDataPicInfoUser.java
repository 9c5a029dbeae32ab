/*
 * Holds the same profile fields as User, but every field starts null and userType has no tourist
 * default.
 */
package com.altanex.altanex.api.responseapi;

public class PJDataPicInfoUser {
	public String userId;
	public String userType;
	public String headPic;
	public String sex;
	public String intro;
	public String nickname;
	public String flag;
}
