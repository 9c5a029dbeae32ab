/*
 * Mirrors the response User's profile fields and adds a deviceToken, but its userType starts empty
 * rather than at the tourist code.
 */
package com.altanex.altanex.api.requestapi;

public class SDKUser {
	public String userId = "";
	public String userType = "";
	public String deviceToken = "";
	public String headPic = "";
	public String nickname = "";
	public String sex = "";
	public String intro = "";
	public String flag = "";
}
