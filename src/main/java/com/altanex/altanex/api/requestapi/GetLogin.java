/*
 * Request body for email-and-password login that also sends the device token; its fields start
 * empty.
 */
package com.altanex.altanex.api.requestapi;

public class GetLogin {
	public String email = "";
	public String pwd = "";
	public String deviceToken = "";
}
