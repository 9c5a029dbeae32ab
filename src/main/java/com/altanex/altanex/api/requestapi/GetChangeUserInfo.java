/*
 * Request body carrying a user's identity plus the nickname, sex and intro to change, all strings
 * that start empty.
 */
package com.altanex.altanex.api.requestapi;

public class GetChangeUserInfo {
	public String userId = "";
	public String userType = "";
	public String nickname = "";
	public String sex = "";
	public String intro = "";
}
