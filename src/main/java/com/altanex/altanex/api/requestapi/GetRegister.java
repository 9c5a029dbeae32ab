/*
 * Request body for registration by email, password and nickname, plus the device token; its fields
 * start empty.
 */
package com.altanex.altanex.api.requestapi;

public class GetRegister {
	public String email = "";
	public String pwd = "";
	public String nickname = "";
	public String deviceToken = "";
}
