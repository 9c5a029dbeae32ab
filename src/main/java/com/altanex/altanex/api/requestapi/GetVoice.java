/*
 * Request body asking for the voice of one pid on behalf of the given user; its fields start
 * empty.
 */
package com.altanex.altanex.api.requestapi;

public class GetVoice {
	public String userId = "";
	public String userType = "";
	public String pid = "";
}
