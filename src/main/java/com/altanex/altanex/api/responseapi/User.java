/*
 * A user's profile as strings. A new User counts as a tourist because userType starts at
 * PublicField.USERTYPE_TOURIST ("4").
 */
package com.altanex.altanex.api.responseapi;

import com.altanex.altanex.api.PublicField;

public class User{
	public String userId = "";
	public String userType = PublicField.USERTYPE_TOURIST;
	public String headPic = "";
	public String sex = "";
	public String intro = "";
	public String nickname = "";
	public String flag = "";
}
