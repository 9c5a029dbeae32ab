/*
 * Request body for user feedback: identity, free-text content, and the version and iosVersion
 * strings, all starting empty.
 */
package com.altanex.altanex.api.requestapi;

public class GetFeedBack {
	public String userId = "";
	public String userType = "";
	public String content = "";
	public String version = "";
	public String iosVersion = "";
}
